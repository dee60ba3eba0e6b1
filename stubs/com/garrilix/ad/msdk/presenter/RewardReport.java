// Part of the ad module's stand-in (see RewardAdPresenter): the ad network's reward callback to the app's backend.
// Each reward video reported watched is told to the backend with its position and user, and the gold the backend
// answers is what the caller's GoldCallback gets; a refused or failed report is the video's failure.
package com.garrilix.ad.msdk.presenter;

import com.garrilix.common.bean.GoldBean;
import com.google.gson.Gson;
import com.zzxy.httplibrary.HttpManager;
import com.zzxy.httplibrary.QdResponse;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import unnamed.ConfigManager;
import unnamed.GoldCallback;
import unnamed.RequestParams;

class RewardReport {

    interface Service {
        @FormUrlEncoded
        @POST("ad/reward")
        Call<QdResponse> reward(@FieldMap Map<String, String> params);
    }

    /** Reports the reward; once the backend has granted it, the callback gets its gold and then watched runs. */
    static void send(int position, GoldCallback callback, Runnable watched) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", ConfigManager.getInstance().getUid());
        params.put("position", String.valueOf(position));
        HttpManager.getInstance().create(Service.class).reward(RequestParams.addCommonParams(params)).enqueue(new Callback<QdResponse>() {
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                QdResponse body = response.body();
                if (body == null || !body.isSuccess()) {
                    if (callback != null) callback.onFailure(body == null ? response.message() : body.getMsg());
                    return;
                }
                Gson gson = new Gson();
                if (callback != null) callback.onSuccess(gson.fromJson(gson.toJsonTree(body.getResult()), GoldBean.class), "");
                watched.run();
            }

            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                if (callback != null) callback.onFailure(t.getMessage());
            }
        });
    }
}
