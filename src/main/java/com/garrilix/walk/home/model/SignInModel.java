/*
 * Posts a sign-in for a session and task, and passes the typed SignRewardBean reply, or the error,
 * to a DataCallback. Success hands over the data with its status code, and failure hands over the
 * message with the error code. Both paths log.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.SignRewardBean;

import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.Logger;

public class SignInModel implements ApiRequest.ResponseCallback<SignRewardBean> {

    private final DataCallback<SignRewardBean> callback;
    private final ApiRequest model;

    public SignInModel(DataCallback<SignRewardBean> callback) {
        this.callback = callback;
        model = new ApiRequest();
    }

    // 签到奖励领取
    public void signIn(String session, String taskId) {
        if (model != null) {
            model.postSignIn(session, taskId, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // The callback is told before the log line, and the log is written even when no
            // callback was given.
            callback.onDataFailed(errMsg, errCode);
        }
        Logger.logDebug("SignInModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(SignRewardBean data, int statusCode, String msgCode) {
        Logger.logDebug("SignInModel", "status = " + statusCode + " msg = " + msgCode);
        if (callback != null) {
            callback.onDataLoaded(data,statusCode);
        }
    }
}
