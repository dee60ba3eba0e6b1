/*
 * Declares each endpoint as a Retrofit Call that sends nothing until it is executed or enqueued; a
 * Call runs once, and clone gives a fresh one for a retry. Every method takes the same two
 * arguments, so callers differ only in the method they pick and what they put in the map. Paths
 * are relative, so Retrofit resolves them under the base URL's path, which must end in a slash.
 * Replies arrive as QdResponse through whatever converter the Retrofit instance carries.
 */
package unnamed;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's backend calls (Retrofit), on the base URL that HttpManager is set to:
 * one plain path per method. A GET sends its fields as the query, a POST as a form. The first argument
 * is the "env" header that RequestParams.emptyValue gives (empty).
 */
public interface ApiService {

    /**
     * Retrofit URL-encodes each map key and value itself, so values go in raw; encoding them
     * beforehand would encode them twice. A null map, or a null key or value in it, makes Retrofit
     * throw when the request is built.
     */
    @GET("api/getByKey")
    Call<QdResponse> fetchHomeTasks(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * Only the annotation's verb and path reach the server; renaming the Java method changes
     * nothing in the request.
     */
    @GET("api/getByValues")
    Call<QdResponse> getByValues(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * A null env leaves the header out, since Retrofit skips null header values; an empty string
     * still sends the header with an empty value.
     */
    @GET("api/getFirstPage")
    Call<QdResponse> fetchWithdrawInfo(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByThree")
    Call<QdResponse> bindPhone(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByPair")
    Call<QdResponse> fetchMePage(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByKey")
    Call<QdResponse> postByKey(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByPairValue")
    Call<QdResponse> fetchAlipayAuthInfo(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyAlt")
    Call<QdResponse> getByKeyAlt(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwo")
    Call<QdResponse> fetchTabConfig(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByTriple")
    Call<QdResponse> verifyOneClickPhone(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * enqueue delivers its callback on the Android main thread by default, while execute blocks
     * the calling thread, so execute must not run on the main thread.
     */
    @GET("api/getByKeyThree")
    Call<QdResponse> fetchUserInfo(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByPairTwo")
    Call<QdResponse> fetchMeFeatures(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByPairDebug")
    Call<QdResponse> postByPairDebug(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyFour")
    Call<QdResponse> getByKeyFour(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyFive")
    Call<QdResponse> fetchDayAtm(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeySix")
    Call<QdResponse> fetchGold(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeySeven")
    Call<QdResponse> getByKeySeven(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByPairThree")
    Call<QdResponse> sendSmsCode(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyEight")
    Call<QdResponse> getByKeyEight(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairNine")
    Call<QdResponse> postPairNine(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairTen")
    Call<QdResponse> postPairTen(@Header("env") String env, @FieldMap Map<String, String> params);

    /**
     * Fields are written in the map's iteration order: a HashMap gives no set order, a
     * LinkedHashMap keeps insertion order.
     */
    @FormUrlEncoded
    @POST("api/postFiveFields")
    Call<QdResponse> postWithdraw(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postWrapped")
    Call<QdResponse> postWrapped(@Header("env") String env, @FieldMap Map<String, String> params);

    /**
     * An empty field map still sends a POST, with an empty form body.
     */
    @FormUrlEncoded
    @POST("api/postNoParams")
    Call<QdResponse> postNoParams(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getSms")
    Call<QdResponse> getSms(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByValueOne")
    Call<QdResponse> getByValueOne(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByKeyAndIndex")
    Call<QdResponse> fetchAds(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyNine")
    Call<QdResponse> getByKeyNine(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postEight")
    Call<QdResponse> postWechatLogin(@Header("env") String env, @FieldMap Map<String, String> params);

    /**
     * A GET's parameters are part of the URL, so they appear wherever URLs are logged; POST fields
     * travel in the body.
     */
    @GET("api/getPairFour")
    Call<QdResponse> answerQuestion(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSession")
    Call<QdResponse> postDeviceLogin(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyTen")
    Call<QdResponse> fetchAnswerKingRed(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairFive")
    Call<QdResponse> postSignIn(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSingle")
    Call<QdResponse> checkUpdate(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByDevice")
    Call<QdResponse> postByDevice(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByAccount")
    Call<QdResponse> bindAccount(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByIdiom")
    Call<QdResponse> answerIdiom(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyEleven")
    Call<QdResponse> fetchUserDetail(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwelve")
    Call<QdResponse> getByKeyTwelve(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postNoParamsAlt")
    Call<QdResponse> postNoParamsAlt(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSixValues")
    Call<QdResponse> postSignInWithdraw(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyThirteen")
    Call<QdResponse> fetchAnswerKingPage(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getPairFive")
    Call<QdResponse> fetchWithdrawRecords(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postWrappedBeta")
    Call<QdResponse> postWrappedBeta(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postNineFields")
    Call<QdResponse> postAdEvent(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyCount")
    Call<QdResponse> getByKeyCount(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByKeyDebug")
    Call<QdResponse> postByKeyDebug(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyFourteen")
    Call<QdResponse> getByKeyFourteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyFifteen")
    Call<QdResponse> getByKeyFifteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeySixteen")
    Call<QdResponse> reportCaptchaFailure(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSessionAlt")
    Call<QdResponse> postSessionAlt(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeySeventeen")
    Call<QdResponse> getByKeySeventeen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getTripleEpsilon")
    Call<QdResponse> getTripleEpsilon(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyEighteen")
    Call<QdResponse> getByKeyEighteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postFiveFieldsAlt")
    Call<QdResponse> postTaskEvent(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairThree")
    Call<QdResponse> postPairThree(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairSix")
    Call<QdResponse> postInviteCode(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyNineteen")
    Call<QdResponse> getByKeyNineteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getTripleZeta")
    Call<QdResponse> verifyCaptcha(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getPairSeven")
    Call<QdResponse> getPairSeven(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSubmit")
    Call<QdResponse> postTargetWithdraw(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postTripleDebug")
    Call<QdResponse> postTripleDebug(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyTwenty")
    Call<QdResponse> getByKeyTwenty(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getSessionPage")
    Call<QdResponse> fetchWithdrawCoinInfo(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairSeven")
    Call<QdResponse> postPairSeven(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSixValuesBeta")
    Call<QdResponse> postSixValuesBeta(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getSessionValue")
    Call<QdResponse> fetchExtraWithdraw(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwentyOne")
    Call<QdResponse> getByKeyTwentyOne(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * Still takes a query map: pass an empty one rather than null, and no query string is added.
     */
    @GET("api/getNoParams")
    Call<QdResponse> getNoParams(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairEight")
    Call<QdResponse> postPairEight(@Header("env") String env, @FieldMap Map<String, String> params);

    /**
     * Goes out as a GET, so its map lands in the query string like the other GETs.
     */
    @GET("api/getNoParamsBeta")
    Call<QdResponse> postExtraVideoWatched(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * Retrofit parses a method's annotations when it is first called, unless eager validation is
     * turned on, so a wrong annotation on a new method shows up at its first use.
     */
    @GET("api/getWechatUser")
    Call<QdResponse> getWechatUser(@Header("env") String env, @QueryMap Map<String, String> params);
}
