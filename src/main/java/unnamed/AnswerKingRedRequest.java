/*
 * Same flow as the page request but for the red bean: request(webToken) fetches through a private
 * ApiRequest, and the results go to the DataCallback. This class has no cancel method, so its
 * calls can't be cancelled through it.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class AnswerKingRedRequest implements ApiRequest.ResponseCallback<AnswerKingRedBean> {
    private DataCallback<AnswerKingRedBean> callback;
    private ApiRequest client;

    public AnswerKingRedRequest(DataCallback<AnswerKingRedBean> callback) {
        this.callback = callback;
        client = new ApiRequest();
    }

    public void request(String webToken) {
        if (client != null) {
            client.fetchAnswerKingRed(webToken, this);
        }
    }

    @Override
    public void onError(boolean isCancelled, int code, String message) {
        if (callback != null) {
            // DataCallback takes the message first and the code second.
            callback.onDataFailed(message, code);
        }
    }

    @Override
    public void onSuccess(AnswerKingRedBean redBean, int code, String message) {
        if (callback != null) {
            callback.onDataLoaded(redBean, code);
        }
    }
}
