/*
 * Fetches the tab configuration for a session and forwards the typed TabConfigList reply, or the
 * error, to a DataCallback together with the status code or error code.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.TabConfigList;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.Logger;

public class TabConfigModel implements ApiRequest.ResponseCallback<TabConfigList>{

    private ApiRequest model;
    private DataCallback callback;

    public TabConfigModel(DataCallback callback) {
        model = new ApiRequest();
        this.callback = callback;
    }


    /**
     * 拉取tab配置
     */
    public void loadTabConfig(String sessionId){
        if(model != null){
            model.fetchTabConfig(sessionId,this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Logged before the null check, so failures are logged even without a callback.
        Logger.logDebug("TabConfigModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
        if(callback == null){
            return;
        }
        callback.onDataFailed(errMsg,errCode);
    }

    @Override
    public void onSuccess(TabConfigList data, int statusCode, String msgCode) {
        // Same order as onError: the log runs first, then the callback if one was given.
        Logger.logDebug("TabConfigModel", "status = " + statusCode + " msg = " + msgCode);
        if(callback == null){
            return;
        }
        callback.onDataLoaded(data,statusCode);
    }
}
