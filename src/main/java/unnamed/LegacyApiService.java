package unnamed;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * The backend's older calls (Retrofit), under legacy/, on the same base URL:
 * one plain path per method, its fields sent as the query. The first argument
 * is the "env" header that RequestParams.emptyValue gives (empty).
 */
public interface LegacyApiService {

    /**
     * Method names differ from the paths; the path alone decides what the backend runs.
     */
    @GET("legacy/getLegacyDefault")
    Call<QdResponse> fetchAppConfig(@Header("env") String env, @QueryMap Map<String, String> params);

    @GET("legacy/getLegacyDefaultAlt")
    Call<QdResponse> getLegacyDefaultAlt(@Header("env") String env, @QueryMap Map<String, String> params);

    /**
     * bindAlipay also sends its fields as a GET query, like the other calls.
     */
    @GET("legacy/getLegacyPair")
    Call<QdResponse> bindAlipay(@Header("env") String env, @QueryMap Map<String, String> params);
}
