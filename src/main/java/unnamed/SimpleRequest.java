package unnamed;

public class SimpleRequest implements ApiRequest.ResponseCallback<Object> {
    private ApiRequest client;
    private ResponseListener listener;

    public SimpleRequest(ResponseListener l) {
        this.listener = l;
        this.client = new ApiRequest();
    }

    public void requestInfo(String accessToken) {
        if (client == null) {
            return;
        }
        client.fetchUserInfo(accessToken, this);
    }

    /**
     * The failure callback takes code before message, the reverse of DataCallback.onDataFailed.
     */
    @Override
    public void onError(boolean isCancelled, int code, String message) {
        if (listener != null) {
            listener.onFailure(code, message);
        }
    }

    public void requestSubmit(String accessToken, String action, String body) {
        if (client == null) {
            return;
        }
        client.answerQuestion(accessToken, action, body, this);
    }

    public void cancel() {
        if (client != null) {
            client.cancelAll();
        }
    }

    /**
     * Null data reaches neither listener method, so the caller hears nothing back.
     */
    @Override
    public void onSuccess(Object data, int code, String message) {
        if (data != null && listener != null) {
            listener.onSuccess(data);
        }
    }

    public void requestDetail(String accessToken) {
        if (client == null) {
            return;
        }
        client.fetchUserDetail(accessToken, this);
    }
}
