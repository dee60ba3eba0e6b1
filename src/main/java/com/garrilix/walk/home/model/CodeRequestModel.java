/*
 * Posts an invite code and hands the reply to a CodeRequestView. Success goes to showResult tagged
 * with request code 111, and failure goes to showError with the server's errCode.
 */
package com.garrilix.walk.home.model;

import unnamed.ApiRequest;
import unnamed.CodeRequestView;

public class CodeRequestModel implements ApiRequest.ResponseCallback<Object>{

    private CodeRequestView callback;
    private ApiRequest model;
    private int requestCode;

    public CodeRequestModel(CodeRequestView dataCallback) {
        model = new ApiRequest();
        callback = dataCallback;
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.showError(errMsg,errCode);
        }
    }

    public void submitRequest(String sessionId, String inviteCode) {
        // Set before posting so onSuccess can tag the reply; no other method changes it.
        requestCode = 111;
        if (model != null) {
            model.postInviteCode(sessionId, inviteCode, this);
        }
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        if (callback != null) {
            callback.showResult(data, requestCode);
        }
    }
}
