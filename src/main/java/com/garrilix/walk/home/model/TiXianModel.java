/*
 * Starts fetchWithdrawInfo, which takes no session, and hands the untyped reply or the error to a
 * DataCallback. Success passes the data with its status code, and failure passes the message with
 * the error code. Both paths log.
 */
package com.garrilix.walk.home.model;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.Logger;

public class TiXianModel implements ApiRequest.ResponseCallback<Object>{

    private DataCallback<Object> callback;
    private ApiRequest model;

    public TiXianModel(DataCallback<Object> dataCallback) {
        model = new ApiRequest();
        callback = dataCallback;
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if(callback != null){
            callback.onDataFailed(errMsg,errCode);
        }
        Logger.logDebug("TiXianModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }


    public void loadData(){
        if(model != null){
            // Each call starts a new request, and replies come back to onSuccess or onError on
            // this object.
            model.fetchWithdrawInfo(this);
        }
    }
    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        Logger.logDebug("TiXianModel", "status = " + statusCode + " msg = " + msgCode);
        if(callback != null){
            callback.onDataLoaded(data,statusCode);
        }
    }


}
