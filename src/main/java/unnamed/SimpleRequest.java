/*
 * Thin wrapper over one ApiRequest. Its three fetches (user info, answer submit and user detail)
 * all use this object as the callback, so every response reaches the same ResponseListener
 * whatever call produced it. cancel cancels every call on the client.
 */
package unnamed;

public class SimpleRequest implements ApiRequest.ResponseCallback<Object> {
    private ApiRequest client;
    private ResponseListener listener;

    public SimpleRequest(ResponseListener listener) {
        this.listener = listener;
        this.client = new ApiRequest();
    }

    public void requestInfo(String uid) {
        if (client == null) {
            return;
        }
        client.fetchUserInfo(uid, this);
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

    public void requestSubmit(String uid, String qid, String qaid) {
        if (client == null) {
            return;
        }
        client.answerQuestion(uid, qid, qaid, this);
    }

    public void cancel() {
        if (client != null) {
            client.cancelAll();
        }
    }

    @Override
    public void onSuccess(Object data, int code, String message) {
        // A null payload calls neither onSuccess nor onFailure on the listener.
        if (data != null && listener != null) {
            listener.onSuccess(data);
        }
    }

    public void requestDetail(String uid) {
        if (client == null) {
            return;
        }
        client.fetchUserDetail(uid, this);
    }
}
