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
 * one plain path per method. get* send their fields as the query, post* as a form. The first argument
 * is the "env" header that RequestParams.emptyValue gives (empty).
 */
public interface ApiService {

    @GET("api/getByKey")
    Call<QdResponse> getByKey(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByValues")
    Call<QdResponse> getByValues(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getFirstPage")
    Call<QdResponse> getFirstPage(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByThree")
    Call<QdResponse> getByThree(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByPair")
    Call<QdResponse> postByPair(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByKey")
    Call<QdResponse> postByKey(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByPairValue")
    Call<QdResponse> getByPairValue(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyAlt")
    Call<QdResponse> getByKeyAlt(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwo")
    Call<QdResponse> getByKeyTwo(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByTriple")
    Call<QdResponse> getByTriple(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyThree")
    Call<QdResponse> getByKeyThree(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByPairTwo")
    Call<QdResponse> getByPairTwo(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByPairDebug")
    Call<QdResponse> postByPairDebug(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyFour")
    Call<QdResponse> getByKeyFour(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyFive")
    Call<QdResponse> getByKeyFive(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeySix")
    Call<QdResponse> getByKeySix(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeySeven")
    Call<QdResponse> getByKeySeven(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByPairThree")
    Call<QdResponse> getByPairThree(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyEight")
    Call<QdResponse> getByKeyEight(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairNine")
    Call<QdResponse> postPairNine(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairTen")
    Call<QdResponse> postPairTen(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postFiveFields")
    Call<QdResponse> postFiveFields(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postWrapped")
    Call<QdResponse> postWrapped(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postNoParams")
    Call<QdResponse> postNoParams(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getSms")
    Call<QdResponse> getSms(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByValueOne")
    Call<QdResponse> getByValueOne(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByKeyAndIndex")
    Call<QdResponse> postByKeyAndIndex(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyNine")
    Call<QdResponse> getByKeyNine(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postEight")
    Call<QdResponse> postEight(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getPairFour")
    Call<QdResponse> getPairFour(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSession")
    Call<QdResponse> postSession(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyTen")
    Call<QdResponse> getByKeyTen(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairFive")
    Call<QdResponse> postPairFive(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSingle")
    Call<QdResponse> postSingle(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postByDevice")
    Call<QdResponse> postByDevice(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByAccount")
    Call<QdResponse> getByAccount(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByIdiom")
    Call<QdResponse> getByIdiom(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyEleven")
    Call<QdResponse> getByKeyEleven(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwelve")
    Call<QdResponse> getByKeyTwelve(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postNoParamsAlt")
    Call<QdResponse> postNoParamsAlt(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSixValues")
    Call<QdResponse> postSixValues(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyThirteen")
    Call<QdResponse> getByKeyThirteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getPairFive")
    Call<QdResponse> getPairFive(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postWrappedBeta")
    Call<QdResponse> postWrappedBeta(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postNineFields")
    Call<QdResponse> postNineFields(@Header("env") String env, @FieldMap Map<String, String> params);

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
    Call<QdResponse> getByKeySixteen(@Header("env") String env, @QueryMap Map<String, String> params);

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
    Call<QdResponse> postFiveFieldsAlt(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairThree")
    Call<QdResponse> postPairThree(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairSix")
    Call<QdResponse> postPairSix(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyNineteen")
    Call<QdResponse> getByKeyNineteen(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getTripleZeta")
    Call<QdResponse> getTripleZeta(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getPairSeven")
    Call<QdResponse> getPairSeven(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSubmit")
    Call<QdResponse> postSubmit(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postTripleDebug")
    Call<QdResponse> postTripleDebug(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getByKeyTwenty")
    Call<QdResponse> getByKeyTwenty(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getSessionPage")
    Call<QdResponse> getSessionPage(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairSeven")
    Call<QdResponse> postPairSeven(@Header("env") String env, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postSixValuesBeta")
    Call<QdResponse> postSixValuesBeta(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getSessionValue")
    Call<QdResponse> getSessionValue(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getByKeyTwentyOne")
    Call<QdResponse> getByKeyTwentyOne(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getNoParams")
    Call<QdResponse> getNoParams(@Header("env") String env, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postPairEight")
    Call<QdResponse> postPairEight(@Header("env") String env, @FieldMap Map<String, String> params);

    @GET("api/getNoParamsBeta")
    Call<QdResponse> getNoParamsBeta(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("api/getWechatUser")
    Call<QdResponse> getWechatUser(@Header("env") String env, @QueryMap Map<String, String> params);
}
