/*
 * Wraps a set of backend endpoints behind one method each. Each method builds a string parameter
 * map through RequestParams and gets a Call<QdResponse> from a service interface via HttpManager.
 * It then hands the call and the caller's callback to one of two enqueue helpers. The helpers
 * record the call-to-callback pair in a shared map, enqueue the call, and on completion take the
 * pair back out and turn the QdResponse into exactly one onSuccess or onError. A success payload
 * is first passed through typed(), which converts it with Gson into the type the callback
 * declares, and cancelAll cancels and forgets every call still in the map.
 */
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
     * Holds each call still in flight with the callback owed its result, from enqueue until the
     * first completion or cancelAll. The map itself is the lock for every read and write, so
     * registration, completion and cancelAll never touch it at the same time.
     */
    private Map<Call<QdResponse>, ResponseCallback> pendingCalls = new HashMap<>();

    /**
     * Removes and returns in one locked step, so for any call only the first completion gets the
     * callback; a second lookup, or one after cancelAll cleared the map, gets null and the helpers
     * then deliver nothing.
     */
    private ResponseCallback removePending(Call<QdResponse> call) {
        synchronized (pendingCalls) {
            return pendingCalls.remove(call);
        }
    }

    // 成功时优先返回result，为空时返回data
    private void enqueueResultFirst(Call<QdResponse> call, ResponseCallback callback) {
        // The pair is stored before enqueue so that a response arriving immediately still finds
        // its callback; storing it afterwards could let a fast completion see null and drop the
        // result.
        synchronized (pendingCalls) {
            pendingCalls.put(call, callback);
        }
        // Each enqueue gets its own anonymous Callback, but the callback to notify is always
        // looked up through the call handed back here rather than captured, so cancelAll can
        // detach it.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // This path also runs for a call that cancelAll cancelled; its entry is already
                // gone, so requestCallback is null and the caller hears nothing.
                ResponseCallback requestCallback = removePending(call);
                // The failure is logged before the null check, so even failures of detached calls
                // show up in the log.
                Logger.logError("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (requestCallback != null) {
                    // Transport failures carry no HTTP status, so -1 is used as the code and a
                    // localized string from the app context as the message; AppConfig.appContext
                    // must be set before any request can fail.
                    requestCallback.onError(false, -1, AppConfig.appContext.getString(R.string.network_error));
                }
            }

            // Only a call still registered gets past the null check; a cancelled or already
            // handled call returns without any callback.
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                // Looked up first so that the entry is removed whatever branch follows, leaving no
                // stale pair in the map.
                ResponseCallback requestCallback = removePending(call);
                if (requestCallback == null) {
                    return;
                }
                // Both conditions are needed: a 2xx status with no body, for example a 204, goes
                // to the HTTP error branch and reports 204 with the status line message.
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    // The HTTP layer succeeded here, so the QdResponse itself decides between a
                    // business success and a server-reported error.
                    if (qdResponse.isSuccess()) {
                        // Result wins over data: with result {"a":1} and data {"b":2} the callback
                        // gets the result; with result null it gets data; with both null typed
                        // returns null and onSuccess receives null.
                        requestCallback.onSuccess(
                            typed(requestCallback, qdResponse.getResult() == null ? qdResponse.getData() : qdResponse.getResult()),
                            qdResponse.getStatus(),
                            qdResponse.getMsg()
                        );
                    } else {
                        // Reported as a server error with the body's own status. The message is
                        // msg when non-empty; otherwise it is the result's toString, such as a
                        // list rendered as its text, or an empty string when result is null too.
                        requestCallback.onError(
                            true,
                            qdResponse.getStatus(),
                            !TextUtils.isEmpty(qdResponse.getMsg()) ? qdResponse.getMsg()
                                : (qdResponse.getResult() == null ? "" : qdResponse.getResult().toString())
                        );
                    }
                } else {
                    // Non-2xx responses, and 2xx ones without a body, report isServerError false
                    // with the HTTP code and reason phrase, for example 500 and its message.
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
        // Walks from the callback's concrete class up through its superclasses, so a subclass of a
        // base class that implements ResponseCallback<Foo> is still found; a null payload skips
        // the loop and null is returned.
        for (Class<?> c = callback.getClass(); c != null && payload != null; c = c.getSuperclass()) {
            // Only interfaces named directly in each class's own implements clause are checked,
            // and the first parameterized ResponseCallback found ends the search.
            for (Type type : c.getGenericInterfaces()) {
                // A class that implements ResponseCallback raw, without a type argument, yields a
                // plain Class here rather than a ParameterizedType, so it matches nothing and
                // falls through to returning the payload unchanged.
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseCallback.class) {
                    // The single type argument T, which may be a Class such as UserBean.class or a
                    // ParameterizedType such as List<UserBean>.
                    Type wanted = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // No conversion is done when T says nothing concrete (Object, a type variable,
                    // a wildcard) or when the payload already is a T, for example a String payload
                    // for ResponseCallback<String>.
                    if (wanted == Object.class || wanted instanceof TypeVariable || wanted instanceof WildcardType
                            || (wanted instanceof Class && ((Class<?>) wanted).isInstance(payload))) {
                        return payload;
                    }
                    // A parameterized T such as List<UserBean> is never a Class, so it always goes
                    // through this conversion.
                    Gson gson = new Gson();
                    // Round-trips the payload through a JSON tree into T: a map {"name":"x"} with
                    // T = UserBean becomes a UserBean whose name field is x, and fields absent
                    // from the JSON keep their defaults.
                    return gson.fromJson(gson.toJsonTree(payload), wanted);
                }
            }
        }
        // Reached for a null payload or when no class in the chain names ResponseCallback with a
        // type argument, so the callback gets whatever Gson produced.
        return payload;
    }

    // 成功时优先返回data，为空时返回result
    private void enqueueResultSecond(Call<QdResponse> call, ResponseCallback callback) {
        // Same registration as in enqueueResultFirst; the two helpers differ only in which payload
        // field wins on success.
        synchronized (pendingCalls) {
            pendingCalls.put(call, callback);
        }
        // Failure and HTTP error handling match enqueueResultFirst: -1 with the network error
        // string, or the HTTP code and message.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // A cancelled call finds no entry here and is dropped after logging.
                ResponseCallback requestCallback = removePending(call);
                Logger.logError("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (requestCallback != null) {
                    requestCallback.onError(false, -1, AppConfig.appContext.getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                // Removing first keeps the map free of finished calls whatever branch follows.
                ResponseCallback requestCallback = removePending(call);
                if (requestCallback == null) {
                    return;
                }
                // A 2xx with no body is treated as an HTTP error, as in the other helper.
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    // Only a business success goes through typed; the error path below passes
                    // strings.
                    if (qdResponse.isSuccess()) {
                        // Data wins over result: with data {"b":2} and result {"a":1} the callback
                        // gets the data, and result is used only when data is null.
                        requestCallback.onSuccess(
                            typed(requestCallback, qdResponse.getData() == null ? qdResponse.getResult() : qdResponse.getData()),
                            qdResponse.getStatus(),
                            qdResponse.getMsg()
                        );
                    } else {
                        // The error message still falls back on result, not data, exactly as in
                        // enqueueResultFirst.
                        requestCallback.onError(
                            true,
                            qdResponse.getStatus(),
                            !TextUtils.isEmpty(qdResponse.getMsg()) ? qdResponse.getMsg()
                                : (qdResponse.getResult() == null ? "" : qdResponse.getResult().toString())
                        );
                    }
                } else {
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
     * Sends only the uid map and passes true as the first emptyValue flag, like most fetch methods
     * here; result is preferred over data in the reply.
     */
    public void fetchHomeTasks(String uid, @NonNull final ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchHomeTasks(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Task id and type travel with the uid in one map; this call passes false, false to
     * emptyValue.
     */
    public void fetchByThreeValues(String uid, String taskId, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskTypeParams(uid, taskId, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByValues(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Takes no uid argument; getCurrentUserParams supplies the user fields itself.
     */
    public void fetchWithdrawInfo(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchWithdrawInfo(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * yzm is passed to getSmsParams alongside uid and phone, as the third value.
     */
    public void bindPhone(String uid, String phone, String yzm, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSmsParams(uid, phone, yzm);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .bindPhone(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Logs the full parameter map at debug level before enqueueing, as the other methods that call
     * Logger.logDebug do.
     */
    public void fetchMePage(String uid, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypeParams(uid, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchMePage(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The only argument is the hongbao id; no uid is added in this method.
     */
    public void postSingle(String hongbaoId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getHongbaoParams(hongbaoId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByKey(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Always sends the fixed second value "1" to getZfbParams; postPairFourTwo and
     * fetchByKeyAndCount call the same builder with a caller-chosen value.
     */
    public void fetchAlipayAuthInfo(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getZfbParams(uid, "1");
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchAlipayAuthInfo(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyAlt, flags true, false.
     */
    public void fetchByKeyAlt(String uid, @NonNull final ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyAlt(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request; the reply reaches the callback converted by typed.
     */
    public void fetchTabConfig(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchTabConfig(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Both the token and the access token go into the map with the uid.
     */
    public void verifyOneClickPhone(String uid, String token, String accessToken, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTokenParams(uid, token, accessToken);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .verifyOneClickPhone(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request on ApiService with flags true, false.
     */
    public void fetchUserInfo(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchUserInfo(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * randmd5 is passed through as given; this method does not compute or check it.
     */
    public void fetchMeFeatures(String uid, String randmd5, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getRandParams(uid, randmd5);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchMeFeatures(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid and event id, logging the map first.
     */
    public void postPairDebug(String uid, String eventId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getEventIdParams(uid, eventId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByPairDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyFour.
     */
    public void fetchByKeyFour(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFour(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request; result is preferred over data on success.
     */
    public void fetchDayAtm(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchDayAtm(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through fetchGold, flags true, false.
     */
    public void fetchGold(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchGold(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Goes through LegacyApiService rather than ApiService, as do fetchUserDefaultAlt and
     * bindAlipay.
     */
    public void fetchAppConfig(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .fetchAppConfig(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeySeven.
     */
    public void fetchByKeySeven(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySeven(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid and phone; the bindPhone call takes the code that follows.
     */
    public void sendSmsCode(String uid, String phone, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPhoneParams(uid, phone);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .sendSmsCode(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyEight.
     */
    public void fetchByKeyEight(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyEight(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Page is passed as a string; getPageParams is also used by postPairThree with another
     * endpoint.
     */
    public void postPairPage(String uid, String page, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPageParams(uid, page);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairNine(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The only method that uses enqueueResultSecond, so its callback receives data ahead of result
     * on success.
     */
    public void postPairFourTwo(String uid, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getZfbParams(uid, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairTen(RequestParams.emptyValue(false, false), params);
        enqueueResultSecond(call, callback);
    }

    /**
     * getWithdrawSubmitParams takes withdrawId, money, prepay, type, payType in that order, which
     * differs from the order postSignInWithdraw uses, so arguments must not be swapped between the
     * two.
     */
    public void postWithdraw(String withdrawId, String money, String prepay, String type, String payType, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawSubmitParams(withdrawId, money, prepay, type, payType);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWithdraw(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * getDeviceParams gets the uid passed in here, while postDeviceLogin reads it from
     * ConfigManager.
     */
    public void postWrappedValue(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getDeviceParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWrapped(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * No caller arguments; the current user fields come from getCurrentUserParams and are logged
     * before sending.
     */
    public void postDefault(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postNoParams(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, did and taskid through getSms with flags true, false.
     */
    public void fetchTripleAlt(String uid, String did, String taskid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getDidParams(uid, did, taskid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getSms(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uses getUserParams rather than getUidParams, with flags false, false.
     */
    public void fetchByValueOne(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUserParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByValueOne(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * moduleType is passed as an int to getAdParams.
     */
    public void fetchAds(String adslotId, int moduleType, @NonNull ResponseCallback callback) {
        // The map goes out with flags true, false through fetchAds.
        Map<String, String> params = RequestParams.getAdParams(adslotId, moduleType);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchAds(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyNine.
     */
    public void fetchByKeyNine(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyNine(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * All eight profile values go into one map and are logged in full at debug level before the
     * call is enqueued.
     */
    public void postWechatLogin(String uid, String unionid, String openid, String nickName, String avatarUrl, String gender, String province, String city, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWechatLoginParams(uid, unionid, openid, nickName, avatarUrl, gender, province, city);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWechatLogin(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, question id and answer id with flags true, false.
     */
    public void answerQuestion(String uid, String qid, String qaid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getQuestionParams(uid, qid, qaid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .answerQuestion(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Legacy service call with only the current user fields.
     */
    public void fetchUserDefaultAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .getLegacyDefaultAlt(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void cancelAll() {
        // Cancelling happens under the same lock as registration and completion, so no entry can
        // be added or removed mid-loop.
        synchronized (pendingCalls) {
            for (Call<QdResponse> call : pendingCalls.keySet()) {
                // Cancelling makes each call end through onFailure, where removePending will find
                // nothing, because the map is cleared before the lock is released.
                call.cancel();
            }
            // Cleared after the loop instead of removing inside it, since removing during keySet
            // iteration would throw ConcurrentModificationException.
            pendingCalls.clear();
        }
    }

    /**
     * The uid is read from ConfigManager at call time, so it reflects whatever is stored there
     * when this runs.
     */
    public void postDeviceLogin(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getDeviceParams(ConfigManager.getInstance().getUid());
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postDeviceLogin(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through fetchAnswerKingRed.
     */
    public void fetchAnswerKingRed(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchAnswerKingRed(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid and task id with flags false, false and no debug log.
     */
    public void postSignIn(String uid, String taskId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskParams(uid, taskId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSignIn(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * getTypeOnlyParams receives only the type; the map is logged before sending.
     */
    public void checkUpdate(String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypeOnlyParams(type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .checkUpdate(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Despite its name this sends the map from getImeiParams through postByDevice.
     */
    public void fetchNoParams(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getImeiParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByDevice(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Account and name are sent together with the uid.
     */
    public void bindAccount(String uid, String account, String name, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAccountParams(uid, account, name);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .bindAccount(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, idiom id and answer with flags true, false.
     */
    public void answerIdiom(String uid, String idiomId, String answer, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getIdiomParams(uid, idiomId, answer);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .answerIdiom(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through fetchUserDetail.
     */
    public void fetchUserDetail(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchUserDetail(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyTwelve.
     */
    public void fetchByKeyTwelve(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwelve(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Current user fields only, sent through postNoParamsAlt and logged first.
     */
    public void postNoParams(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postNoParamsAlt(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * getWithdrawParams takes uid, money, withdrawId, type, prepay, payType, an order unlike
     * postWithdraw's, and the map is logged before sending.
     */
    public void postSignInWithdraw(String uid, String money, String withdrawId, String type, String prepay, String payType, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawParams(uid, money, withdrawId, type, prepay, payType);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSignInWithdraw(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through fetchAnswerKingPage.
     */
    public void fetchAnswerKingPage(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchAnswerKingPage(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * withdrawLastId goes into the map with the uid through getWithdrawIdParams.
     */
    public void fetchWithdrawRecords(String uid, String withdrawLastId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getWithdrawIdParams(uid, withdrawLastId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchWithdrawRecords(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only map sent through postWrappedBeta, unlike postWrappedValue, which builds its map
     * with getDeviceParams.
     */
    public void postWrappedValueBeta(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postWrappedBeta(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The callback comes before the last argument, ecpm, unlike every other method here. Callers
     * must pass arguments in this order.
     */
    public void postAdEvent(String uid, String aid, String bigType, String smallType, String eventType, String btnType, String moduleType, String clickType, @NonNull ResponseCallback callback, String ecpm) {
        // ecpm is the last value given to getEventParams even though the callback sits between
        // clickType and ecpm in this method's signature.
        Map<String, String> params = RequestParams.getEventParams(uid, aid, bigType, smallType, eventType, btnType, moduleType, clickType, ecpm);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postAdEvent(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The int count becomes its decimal string, so a count of 3 is sent as "3" in the slot where
     * fetchAlipayAuthInfo passes "1".
     */
    public void fetchByKeyAndCount(String uid, int count, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getZfbParams(uid, "" + count);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyCount(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only map sent with flags false, false and logged first.
     */
    public void postByKeyDebug(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postByKeyDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyFourteen.
     */
    public void fetchByKeyFourteen(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFourteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyFifteen.
     */
    public void fetchByKeyFifteen(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyFifteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends only the uid; the failure details are not part of this request.
     */
    public void reportCaptchaFailure(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .reportCaptchaFailure(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * getVpnParams receives the uid read from ConfigManager; the map is logged before sending.
     */
    public void postSessionAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getVpnParams(ConfigManager.getInstance().getUid());
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSessionAlt(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeySeventeen.
     */
    public void fetchByKeySeventeen(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeySeventeen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, question id and answer through getAnswerParams.
     */
    public void fetchTripleEpsilon(String uid, String questionId, String answer, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAnswerParams(uid, questionId, answer);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getTripleEpsilon(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyEighteen.
     */
    public void fetchByKeyEighteen(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyEighteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Legacy service call with the user id, open id and auth code sent as given.
     */
    public void bindAlipay(String userId, String alipayOpenId, String authCode, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAlipayParams(userId, alipayOpenId, authCode);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(LegacyApiService.class)
            .bindAlipay(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * stayTime is passed as a string, so any formatting of the duration happens before this call.
     */
    public void postTaskEvent(String uid, String taskId, String eventName, String eventType, String stayTime, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTaskEventParams(uid, taskId, eventName, eventType, stayTime);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postTaskEvent(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Same parameter builder as postPairPage but a different endpoint.
     */
    public void postPairThree(String uid, String page, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getPageParams(uid, page);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairThree(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The invite code is handed to getRuleParams as its second value.
     */
    public void postInviteCode(String uid, String inviteCode, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getRuleParams(uid, inviteCode);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postInviteCode(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyNineteen.
     */
    public void fetchByKeyNineteen(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyNineteen(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, validate and captchaId with flags true, false.
     */
    public void verifyCaptcha(String uid, String validate, String captchaId, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCaptchaParams(uid, validate, captchaId);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .verifyCaptcha(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * The endpoint called is getPairSeven, with uid and signedType.
     */
    public void fetchPairSix(String uid, String signedType, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSignedParams(uid, signedType);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getPairSeven(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * getAidParams receives uid, money and type in that order.
     */
    public void postTargetWithdraw(String uid, String money, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getAidParams(uid, money, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postTargetWithdraw(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Sends uid, task id and type through getLqlxParams and logs the map.
     */
    public void postTripleDebug(String uid, String taskId, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getLqlxParams(uid, taskId, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postTripleDebug(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Uid-only request through getByKeyTwenty.
     */
    public void fetchByKeyTwenty(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwenty(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }

    public void fetchWithdrawCoinInfo(String scene, @NonNull ResponseCallback callback) {
        // The uid comes from ConfigManager.
        Map<String, String> params = RequestParams.getSceneParams(ConfigManager.getInstance().getUid(), scene);
        // Flags false, false; the reply is delivered through enqueueResultFirst.
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchWithdrawCoinInfo(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * uid and type go through getListParams, and the map is logged first.
     */
    public void postPairSeven(String uid, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getListParams(uid, type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairSeven(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * All six values go into one map, which is logged at debug level before sending.
     */
    public void postSixFieldsBeta(String uid, String type, String sdkType, String action, String taskid, String pkgName, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getSubmitParams(uid, type, sdkType, action, taskid, pkgName);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postSixValuesBeta(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The uid comes from ConfigManager, as in fetchWithdrawCoinInfo.
     */
    public void fetchExtraWithdraw(String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getTypedParams(ConfigManager.getInstance().getUid(), type);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .fetchExtraWithdraw(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Unlike the other uid-only getByKey methods, this one passes false as the first emptyValue
     * flag.
     */
    public void fetchByKeyTwentyOne(String uid, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getUidParams(uid);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getByKeyTwentyOne(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * Current user fields only, sent through getNoParams.
     */
    public void fetchNoParamsAlt(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getNoParams(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /**
     * getLqlxTaskParams always gets an empty string as its third value here.
     */
    public void postPairEight(String uid, String type, @NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getLqlxTaskParams(uid, type, "");
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postPairEight(RequestParams.emptyValue(false, false), params);
        Logger.logDebug("BBZRequest", "postData:" + params.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Current user fields only, with no debug log.
     */
    public void postExtraVideoWatched(@NonNull ResponseCallback callback) {
        Map<String, String> params = RequestParams.getCurrentUserParams();
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .postExtraVideoWatched(RequestParams.emptyValue(false, false), params);
        enqueueResultFirst(call, callback);
    }

    /** Trades a WeChat authorisation code for the WeChat user; the server holds the app secret. */
    public void fetchWechatUser(String uid, String code, @NonNull ResponseCallback callback) {
        // uid and the authorisation code are sent together with flags true, false.
        Map<String, String> params = RequestParams.getWechatCodeParams(uid, code);
        Call<QdResponse> call = HttpManager.getInstance()
            .create(ApiService.class)
            .getWechatUser(RequestParams.emptyValue(true, false), params);
        enqueueResultFirst(call, callback);
    }
}
