// Stand-in for the maker's com.zzxy.httplibrary HttpManager (not served): hands on to Retrofit, OkHttp and Gson.
// The base URL is a setting (setBaseUrl); callbacks run on the main thread, as on a device. A whole number in the
// reply's untyped payload stays whole (30 reaches a String field as "30", not "30.0").
package com.zzxy.httplibrary;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static final HttpManager instance = new HttpManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String baseUrl;
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return instance;
    }

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        retrofit = null;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                    .callbackExecutor(MAIN::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
