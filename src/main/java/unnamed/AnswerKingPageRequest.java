/*
 * Wraps one ApiRequest fetch of the answer-king page. request(eventType) starts the call with this
 * object as the response callback, and ApiRequest later calls onSuccess or onError. Those methods
 * pass the bean or the failure to the DataCallback given at construction. cancel() cancels every
 * call on the private client.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingPageBean;

public class AnswerKingPageRequest implements ApiRequest.ResponseCallback<AnswerKingPageBean> {
    private ApiRequest client;
    private DataCallback<AnswerKingPageBean> callback;

    public AnswerKingPageRequest(DataCallback<AnswerKingPageBean> callback) {
        this.callback = callback;
        client = new ApiRequest();
    }

    @Override
    public void onSuccess(AnswerKingPageBean pageBean, int code, String message) {
        if (callback != null) {
            // The server message is dropped here; only the bean and status code reach the
            // callback.
            callback.onDataLoaded(pageBean, code);
        }
    }

    @Override
    public void onError(boolean isCancelled, int code, String message) {
        if (callback != null) {
            callback.onDataFailed(message, code);
        }
    }

    public void cancel() {
        if (client != null) {
            client.cancelAll();
        }
    }

    public void request(String eventType) {
        if (client != null) {
            client.fetchAnswerKingPage(eventType, this);
        }
    }
}
