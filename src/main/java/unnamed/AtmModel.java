/*
 * Runs the ATM request through its own ApiRequest and hands the result to the presenter; release
 * cancels the pending request and drops the presenter, so replies that arrive later are ignored.
 */
package unnamed;

import com.garrilix.common.bean.walk.DayAtmBean;
import com.google.gson.Gson;

/**
 * Loads the daily ATM data for the presenter: the data, or the failure's message and code.
 */
public class AtmModel implements ApiRequest.ResponseCallback {

    private DayAtmPresenter presenter;
    private final ApiRequest request = new ApiRequest();

    public AtmModel(DayAtmPresenter presenter) {
        this.presenter = presenter;
    }

    public void requestData(String token) {
        request.fetchDayAtm(token, this);
    }

    public void release() {
        request.cancelAll();
        presenter = null;
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msg) {
        if (presenter != null && data != null) {
            Gson gson = new Gson();
            // Writing data back to JSON and parsing it as DayAtmBean turns the untyped reply into
            // the bean; null data never reaches the presenter.
            presenter.onDataReceived(gson.fromJson(gson.toJson(data), DayAtmBean.class));
        }
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        if (presenter != null) {
            presenter.showTip(msg, code);
        }
    }
}
