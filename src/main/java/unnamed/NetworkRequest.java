/*
 * Sends one of three calls through a single ApiRequest: SMS code (212), phone binding (213) or
 * idiom answer (211). Each call stores its type in requestType before sending. Results are routed
 * by which receiver is set. A NetworkCallback takes them and stops further dispatch; otherwise the
 * RequestHandler gets 212 and 213 results, and then the listener gets every result. Because
 * requestType is one field, a later call relabels the result of an earlier call that has not
 * finished.
 */
package unnamed;

public class NetworkRequest implements ApiRequest.ResponseCallback<Object> {
    private ApiRequest client;
    private RequestHandler handler;
    private NetworkCallback callback;
    private int requestType;
    private DataCallback listener;

    public NetworkRequest(NetworkCallback callback) {
        this.callback = callback;
        client = new ApiRequest();
    }

    public void requestGet(String uid, String phone) {
        // The type is set even when the client is null and nothing is sent.
        requestType = 212;
        if (client == null) {
            return;
        }
        client.sendSmsCode(uid, phone, this);
    }

    @Override
    public void onError(boolean isCancelled, int code, String message) {
        if (callback != null) {
            // The early return means the handler and listener never run when a callback is
            // present.
            callback.onFailure(message, requestType);
            return;
        }


        if (handler != null) {
            // Type 211 has no handler method, so a handler-only instance gets no notice of
            // idiom-answer results.
            if (requestType == 212) {
                handler.onGetFailure(message);

            } else if (requestType == 213) {
                handler.onPostFailure(message);
            }
        }

        // The listener receives the request type in the place of a status code.
        if (null != listener) {
            listener.onDataFailed(message, requestType);
        }
    }

    public void requestPost(String uid, String phone, String yzm) {
        requestType = 213;
        if (client == null) {
            return;
        }
        client.bindPhone(uid, phone, yzm, this);
    }

    @Override
    public void onSuccess(Object data, int code, String message) {
        if (callback != null) {
            callback.onSuccess(data, requestType);
            return;
        }

        if (handler != null) {

            if (requestType == 212) {
                handler.onGetSuccess();

            } else if (requestType == 213) {
                handler.onPostSuccess();
            }

        }

        if (null != listener) {
            listener.onDataLoaded(data, requestType);
        }
    }

    public void requestPut(String uid, String idiomId, String answer) {
        requestType = 211;
        if (client == null) {
            return;
        }
        client.answerIdiom(uid, idiomId, answer, this);
    }

    /**
     * Sets only the handler, so results go to the handler branch, not to the callback.
     */
    public NetworkRequest(RequestHandler handler) {
        this.handler = handler;
        client = new ApiRequest();
    }

}
