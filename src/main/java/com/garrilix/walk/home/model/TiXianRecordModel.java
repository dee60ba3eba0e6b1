/*
 * Fetches a session's records for a given request text and hands the parsed list to a
 * DataCallback. onSuccess serializes the untyped reply back to JSON, maps it onto CzjlInfoBeanList
 * and passes on only its list. Errors go straight to onDataFailed.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CzjlInfoBeanList;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.Logger;

//提现记录
public class TiXianRecordModel implements ApiRequest.ResponseCallback{

    private ApiRequest model;
    private DataCallback callback;

    public TiXianRecordModel(DataCallback dataCallback){
        callback = dataCallback;
        model = new ApiRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback == null) return;
        callback.onDataFailed(errMsg, errCode);
    }

    /**
     * 获取当前用户提现日志
     */
    public void loadRecords(String sessionId, String requestText) {
        if (model != null) {
            model.fetchWithdrawRecords(sessionId, requestText, this);
        }
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        // This return and the ones below end without any callback. A null reply, empty JSON, a
        // reply without a list, or a missing callback means the caller hears neither success nor
        // failure.
        if (data == null) return;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        Logger.logDebug("TiXianRecordModel", "json = " + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) return;

        // The JSON text is read back as CzjlInfoBeanList, so field names in the reply must match
        // that bean for the list to be filled.
        CzjlInfoBeanList bean = gson.fromJson(jsonStr, CzjlInfoBeanList.class);
        if (bean == null || bean.getList() == null) return;
        if (callback == null) return;
        callback.onDataLoaded(bean.getList(), statusCode);
    }
}
