package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.google.gson.Gson;
import com.zzxy.httplibrary.HttpManager;
import com.zzxy.httplibrary.QdResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * API请求封装类
 * 通过ResponseCallback接口异步返回请求结果
 */
public class ApiRequest {

    /**
     * Maps each call that is still waiting to the callback that should get its result. The
     * callback is kept here, not only in the Retrofit Callback, so that cancelAll can drop every
     * callback at once. All access goes through a lock on this map, because calls are added from
     * the calling thread and removed from Retrofit's callback thread.
     */
    private Map<Call<QdResponse>, ResponseCallback> pendingCalls = new HashMap<>();

    /**
     * Takes the callback out of the map and returns it, so each call delivers at most one result.
     * Returns null if cancelAll already cleared the entry or the call was never registered. Every
     * caller must check for null and deliver nothing in that case.
     */
    private ResponseCallback removePending(Call<QdResponse> call) {
        synchronized (pendingCalls) {
            return pendingCalls.remove(call);
        }
    }

    // 成功时优先返回result，为空时返回data
    private void enqueueResultFirst(Call<QdResponse> call, ResponseCallback callback) {
        // The call is put in the map before enqueue. If this were done after, a quick response
        // could reach removePending first, find nothing, and the callback would never fire.
        synchronized (pendingCalls) {
            pendingCalls.put(call, callback);
        }
        // Retrofit runs these callbacks on the Android main thread by default. Either way,
        // removePending keeps delivery to one per call.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // Removes the entry before anything else, so a call that cancelAll cancelled is
                // logged but not reported. cancelAll clears the map, so removePending returns null
                // here.
                ResponseCallback requestCallback = removePending(call);
                Logger.logError("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (requestCallback != null) {
                    // Transport failures all arrive as isServerError=false with code -1 and a
                    // localized network-error text. The Throwable's own message only goes to the
                    // log.
                    requestCallback.onError(false, -1, AppConfig.appContext.getString(R.string.network_error));
                }
            }

            // Three outcomes: a null callback means stop; HTTP success with a success body goes to
            // onSuccess; anything else goes to onError.
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResponseCallback requestCallback = removePending(call);
                if (requestCallback == null) {
                    // The callback was removed by cancelAll, or the call was never registered, so
                    // the response is dropped.
                    return;
                }
                // An HTTP 2xx status with an empty body is treated like an HTTP error. It is
                // reported with the HTTP code, not passed to onSuccess with null.
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    // Success here is decided by the body's own isSuccess(), separate from the
                    // HTTP status. A 200 reply can still go to onError below.
                    if (qdResponse.isSuccess()) {
                        // The payload is result, or data when result is null. For example, a body
                        // with result=null and data={...} passes data. If both are null, onSuccess
                        // gets null.
                        requestCallback.onSuccess(
                            typed(requestCallback, qdResponse.getResult() == null ? qdResponse.getData() : qdResponse.getResult()),
                            qdResponse.getStatus(),
                            qdResponse.getMsg()
                        );
                    } else {
                        // An error reported inside the body: isServerError=true and the body's
                        // status code. The message is msg if it is non-empty, otherwise
                        // result.toString(), otherwise "". onError never gets a null message from
                        // this branch, though msg itself is not checked for null here.
                        requestCallback.onError(
                            true,
                            qdResponse.getStatus(),
                            !TextUtils.isEmpty(qdResponse.getMsg()) ? qdResponse.getMsg()
                                : (qdResponse.getResult() == null ? "" : qdResponse.getResult().toString())
                        );
                    }
                } else {
                    // A non-2xx HTTP status, or a 2xx with no body: isServerError=false and the
                    // HTTP status code, for example 500 with the HTTP reason phrase as the
                    // message.
                    requestCallback.onError(
                        false,
                        response.code(),
                        response.message()
                    );
                }
            }
        });
    }

    /**
     * 统一的请求回调接口
     * 泛型支持，允许调用方指定具体的数据类型
     *
     * @param <T> 数据类型
     */
    public interface ResponseCallback<T> {
        /**
         * 请求成功回调
         *
         * @param data    响应数据
         * @param status  状态码
         * @param message 响应消息
         */
        void onSuccess(T data, int status, String message);

        /**
         * 请求错误回调
         *
         * @param isServerError 是否服务器错误
         * @param errorCode     错误码
         * @param errorMessage  错误信息
         */
        void onError(boolean isServerError, int errorCode, String errorMessage);
    }

    /**
     * Gson reads the payload as a plain JSON tree; a callback declared for a bean type gets it as
     * that bean.
     */
    private static Object typed(ResponseCallback callback, Object payload) {
        for (Class<?> c = callback.getClass(); c != null && payload != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseCallback.class) {
                    Type wanted = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (wanted == Object.class || wanted instanceof TypeVariable || wanted instanceof WildcardType
                            || (wanted instanceof Class && ((Class<?>) wanted).isInstance(payload))) {
                        return payload;
                    }
                    Gson gson = new Gson();
                    return gson.fromJson(gson.toJsonTree(payload), wanted);
                }
            }
        }
        return payload;
    }

    // 成功时优先返回data，为空时返回result
    private void enqueueResultSecond(Call<QdResponse> call, ResponseCallback callback) {
        // Registered before enqueue for the same reason as in enqueueResultFirst. Otherwise a fast
        // reply could find no callback.
        synchronized (pendingCalls) {
            pendingCalls.put(call, callback);
        }
        // Handled the same way as enqueueResultFirst, except for the order of the success payload.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // Returns null if the call was cancelled through cancelAll, and then nothing is
                // reported.
                ResponseCallback requestCallback = removePending(call);
                Logger.logError("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (requestCallback != null) {
                    requestCallback.onError(false, -1, AppConfig.appContext.getString(R.string.network_error));
                }
            }

            // Only the onSuccess payload order differs from enqueueResultFirst. Error handling is
            // identical, including the fallback to result and not data for the error message.
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResponseCallback requestCallback = removePending(call);
                if (requestCallback == null) {
                    // The callback is gone, so the response is dropped.
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    if (qdResponse.isSuccess()) {
                        // data comes first here, result is the fallback. Example: data=null and
                        // result="ok" gives "ok". Endpoints that fill both fields return different
                        // values from the two helpers.
                        requestCallback.onSuccess(
                            typed(requestCallback, qdResponse.getData() == null ? qdResponse.getResult() : qdResponse.getData()),
                            qdResponse.getStatus(),
                            qdResponse.getMsg()
                        );
                    } else {
                        // Uses msg, then result.toString(), then "". data is never used for the
                        // error text.
                        requestCallback.onError(
                            true,
                            qdResponse.getStatus(),
                            !TextUtils.isEmpty(qdResponse.getMsg()) ? qdResponse.getMsg()
                                : (qdResponse.getResult() == null ? "" : qdResponse.getResult().toString())
                        );
                    }
                } else {
                    // An HTTP-level error, or a 2xx with no body, is reported with the HTTP status
                    // and reason phrase.
                    requestCallback.onError(
                        false,
                        response.code(),
                        response.message()
                    );
                }
            }
        });
    }

    /**
     * Every request method has the same shape. It builds the parameter map through RequestParams,
     * creates the service from HttpManager, passes RequestParams.emptyValue(...) as the first
     * argument, and enqueues the call. The first flag of emptyValue varies between endpoints and
     * must match what each endpoint expects.
     */
    public void fetchByKey(String value, @NonNull final ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKey(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByThreeValues(String field2, String field3, String field4, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskTypeParams(field2, field3, field4);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByValues(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchDefault(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getFirstPage(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByThreeValuesQuery(String value0, String value1, String value2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSmsParams(value0, value1, value2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByThree(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postPair(String value, String action, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypeParams(value, action);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByPair(RequestParams.emptyValue(false, false), params);
        // Logs the whole parameter map at debug level before enqueueing. Any value passed in
        // appears in the log.
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postSingle(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getHongbaoParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByKey(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchFirstPage(String value, @NonNull ResponseCallback callback) {
        // The second parameter is fixed to "1". fetchByKeyAndCount uses the same builder with a
        // caller-supplied count.
        Map<String, String> params = RequestParams.getZfbParams(value, "1");
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByPairValue(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyAlt(String value, @NonNull final ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyAlt(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyTwo(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwo(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByTriple(String value2, String userId, String appId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTokenParams(value2, userId, appId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByTriple(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyThree(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyThree(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByPairTwo(String value, String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getRandParams(value, uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByPairTwo(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postPairDebug(String value, String action, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getEventIdParams(value, action);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByPairDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyFour(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFour(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyFive(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFive(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeySix(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySix(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Goes through LegacyApiService instead of ApiService. Moving this call to ApiService would
     * change which service interface is used.
     */
    public void fetchUserDefault(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .getLegacyDefault(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeySeven(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySeven(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByPairThree(String value, String field2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPhoneParams(value, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByPairThree(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyEight(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyEight(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postPairPage(String value, String page, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPageParams(value, page);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairNine(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postPairFourTwo(String value, String field2, @NonNull ResponseCallback callback) {
        // The only method that uses enqueueResultSecond, so on success its callback gets data
        // before result.
        Map<String, String> params = RequestParams.getZfbParams(value, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairTen(RequestParams.emptyValue(false, false), params);
        // This endpoint prefers data over result. Changing to enqueueResultFirst would change what
        // the callback receives when both fields are set.
        enqueueResultSecond(call, callback);
    }

    public void postFiveFields(String value0, String value1, String value2, String value3, String value4, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawSubmitParams(value0, value1, value2, value3, value4);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postFiveFields(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postWrappedValue(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getDeviceParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWrapped(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postDefault(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postNoParams(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleAlt(String value, String field1, String field2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getDidParams(value, field1, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getSms(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByValueOne(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUserParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByValueOne(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * distance is passed as an int to getAdParams. The method is called fetch but the service
     * method is postByKeyAndIndex.
     */
    public void fetchByKeyAndIndex(String value, int distance, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAdParams(value, distance);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByKeyAndIndex(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyNine(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyNine(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postEightFields(String value0, String value1, String value2, String value3, String value4, String value5, String value6, String value7, @NonNull ResponseCallback callback) {
        // All eight values go into the map and the map is logged at debug level just below.
        Map<String, String> params = RequestParams.getWechatLoginParams(value0, value1, value2, value3, value4, value5, value6, value7);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postEight(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleBeta(String value, String field1, String field2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getQuestionParams(value, field1, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getPairFour(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchUserDefaultAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .getLegacyDefaultAlt(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Cancels every call still in the map and clears it while holding the lock, so no callback
     * registered before this point will be invoked afterwards. Calls enqueued later are not
     * affected.
     */
    public void cancelAll() {
        synchronized (pendingCalls) {
            for (Call<QdResponse> call : pendingCalls.keySet()) {
                // Cancelling makes Retrofit call onFailure. There removePending finds no entry
                // once the map is cleared, so nothing is delivered.
                call.cancel();
            }
            // Clearing inside the same lock means a response racing with cancelAll either wins
            // removePending first and is delivered, or finds nothing.
            pendingCalls.clear();
        }
    }

    public void postSessionData(@NonNull ResponseCallback callback) {
        // The uid is read from ConfigManager when the call is made, not passed by the caller.
        Map<String, String> params = RequestParams.getDeviceParams(ConfigManager.getInstance().getUid());
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSession(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyTen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchPairFour(String value, String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskParams(value, uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairFive(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postWrappedValueAlt(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypeOnlyParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSingle(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchNoParams(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getImeiParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByDevice(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleGamma(String value0, String value1, String value2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAccountParams(value0, value1, value2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByAccount(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleDelta(String value0, String value1, String value2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getIdiomParams(value0, value1, value2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByIdiom(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyEleven(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyEleven(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyTwelve(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwelve(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postNoParams(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postNoParamsAlt(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postSixFields(String value0, String value1, String value2, String value3, String value4, String value5, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawParams(value0, value1, value2, value3, value4, value5);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSixValues(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyThirteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyThirteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchPairFive(String value, String status, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawIdParams(value, status);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getPairFive(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postWrappedValueBeta(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWrappedBeta(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The callback comes before the last argument, status, unlike every other method here. Callers
     * must pass arguments in this order.
     */
    public void postNineFieldsAndExtra(String value0, String value1, String value2, String value3, String value4, String value5, String value6, String value7, @NonNull ResponseCallback callback, String status) {
        Map<String, String> params = RequestParams.getEventParams(value0, value1, value2, value3, value4, value5, value6, value7, status);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postNineFields(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyAndCount(String value, int count, @NonNull ResponseCallback callback) {
        // count is turned into text by string concatenation. For example, 5 becomes "5" and -1
        // becomes "-1".
        Map<String, String> params = RequestParams.getZfbParams(value, "" + count);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyCount(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postByKeyDebug(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByKeyDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyFourteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFourteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyFifteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFifteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeySixteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySixteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postSessionAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getVpnParams(ConfigManager.getInstance().getUid());
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSessionAlt(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeySeventeen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySeventeen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleEpsilon(String value0, String value1, String value2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAnswerParams(value0, value1, value2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getTripleEpsilon(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyEighteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyEighteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * appId and userId are in the opposite order to fetchByTriple. The order passed to
     * getAlipayParams must match this signature.
     */
    public void fetchUserByThree(String value2, String appId, String userId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAlipayParams(value2, appId, userId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .getLegacyPair(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postFiveFieldsAlt(String value0, String value1, String value2, String value3, String value4, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskEventParams(value0, value1, value2, value3, value4);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postFiveFieldsAlt(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postPairThree(String field1, String field2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPageParams(field1, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairThree(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postPairFour(String value, String status, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getRuleParams(value, status);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairSix(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyNineteen(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyNineteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleZeta(String value2, String appId, String userId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCaptchaParams(value2, appId, userId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getTripleZeta(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchPairSix(String value, String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSignedParams(value, uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getPairSeven(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchTripleEta(String value0, String value1, String value2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAidParams(value0, value1, value2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSubmit(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postTripleDebug(String value, String status0, String status1, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getLqlxParams(value, status0, status1);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postTripleDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyTwenty(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwenty(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchSessionPage(String field1, @NonNull ResponseCallback callback) {
        // The uid comes from ConfigManager. field1 is the second value passed to getSceneParams.
        Map<String, String> params = RequestParams.getSceneParams(ConfigManager.getInstance().getUid(), field1);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getSessionPage(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postPairSeven(String field1, String field2, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getListParams(field1, field2);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairSeven(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void postSixFieldsBeta(String value0, String value1, String value2, String value3, String value4, String value5, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSubmitParams(value0, value1, value2, value3, value4, value5);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSixValuesBeta(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchSessionValue(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypedParams(ConfigManager.getInstance().getUid(), value);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getSessionValue(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchByKeyTwentyOne(String value, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(value);
        // Unlike the other getUidParams fetches, this one passes false as the first flag of
        // emptyValue.
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwentyOne(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchNoParamsAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getNoParams(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    public void postPairEight(String value, String status, @NonNull ResponseCallback callback) {
        // The third value is always passed as an empty string.
        Map<String, String> params = RequestParams.getLqlxTaskParams(value, status, "");
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairEight(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    public void fetchNoParamsBeta(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getNoParamsBeta(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /** Trades a WeChat authorisation code for the WeChat user; the server holds the app secret. */
    public void fetchWechatUser(String uid, String code, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWechatCodeParams(uid, code);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getWechatUser(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }
}
