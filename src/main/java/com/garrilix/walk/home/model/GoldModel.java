/*
 * Fetches the user's gold and hands it to a HomeView. loadGold stores request code 1200 and starts
 * the call. onSuccess turns the reply into JSON text, reads its gold field and calls showGold. Any
 * failure reaches showError with that code.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.HomeView;

public class GoldModel implements ApiRequest.ResponseCallback{
    private HomeView listener;
    private ApiRequest model;
    private int requestCode;

    public GoldModel(HomeView listener) {
        this.listener = listener;
        model = new ApiRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if(listener != null){
            // The second argument is the stored request code, not errCode.
            listener.showError(errMsg,requestCode);
        }
    }

    public void onDestroy() {

    }

    /**
     * Asks for the user's gold; the reply comes to showGold with code 1200.
     */
    public void loadGold(String sessionId) {
        requestCode = 1200;
        if (model != null) {
            model.fetchGold(sessionId, this);
        }
    }

    public void cancelRequest() {
        if (model != null) {
            model.cancelAll();
        }
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        if(data == null){
            return;
        }
        // Replies are parsed only while the stored code is 1200, the value loadGold sets.
        if(requestCode == 1200){
            try {
                Gson gson = new Gson();
                String jsonstr = gson.toJson(data);
                if(TextUtils.isEmpty(jsonstr)){
                    return;
                }
                JSONObject jsonObject = new JSONObject(jsonstr);
                int gold = 0;
                if(!jsonObject.isNull("gold")){
                    // Example: {"gold":350} gives showGold(350, 1200), and a missing or JSON null
                    // gold stays 0. A non-numeric value throws and falls into the catch, which
                    // reports a fixed error message with code 1200.
                    gold = jsonObject.getInt("gold");
                }
                if(listener != null){
                    listener.showGold(gold,requestCode);
                }
            } catch (Exception e) {
                if(listener != null){
                    listener.showError("出现错误，稍后重试",requestCode);
                }
                e.printStackTrace();
            }
        }
    }
}
