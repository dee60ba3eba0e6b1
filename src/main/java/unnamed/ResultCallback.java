package unnamed;

import com.dati.mvvm.model.RequestFailModel;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that receives a numeric result code together with a message. As an ApiRequest callback
 * it hands the success lambda the payload as a T bean, and a failure's code and message go through
 * onResult to the failure lambda. Kotlin builds it as ResultCallback<T>(success, fail).
 */
public class ResultCallback<T> implements ApiRequest.ResponseCallback<Object>
{
    private final Class<T> type;
    private final Function1<? super T, Unit> success;
    private final Function1<? super RequestFailModel, Unit> fail;

    public ResultCallback(Class<T> type, Function1<? super T, Unit> success, Function1<? super RequestFailModel, Unit> fail) {
        this.type = type;
        this.success = success;
        this.fail = fail;
    }

    @Override
    public void onSuccess(Object data, int status, String message) {
        Gson gson = new Gson();
        success.invoke(data == null ? null : gson.fromJson(gson.toJsonTree(data), type));
    }

    @Override
    public void onError(boolean isServerError, int errorCode, String errorMessage) {
        onResult(errorCode, errorMessage);
    }

    public void onResult(int code, String message) {
        fail.invoke(new RequestFailModel(message));
    }
}
