// Stand-in for the maker's com.zzxy.httplibrary HttpManager (not served): hands on to Retrofit, OkHttp and Gson.
// The base URL is a setting (setBaseUrl); callbacks run on the main thread, as on a device.
package com.zzxy.httplibrary;

import android.os.Handler;
import android.os.Looper;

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
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
