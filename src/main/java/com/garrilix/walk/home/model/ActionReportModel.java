/*
 * Sends task event reports for the signed-in user; the two callbacks only log the outcome, so
 * callers never get a result back.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import unnamed.ApiRequest;
import unnamed.ConfigManager;
import unnamed.Logger;

public class ActionReportModel implements ApiRequest.ResponseCallback {

    public static String TYPE_START = "2";
    public static String TYPE_END = "1";

    private ApiRequest model;

    public ActionReportModel() {
        model = new ApiRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        Logger.logDebug("ActionReportModel", "errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        Logger.logDebug("ActionReportModel", "onSuccess ");
    }

    /**
     * 任务动作上报
     */
    public void reportAction(String taskId, String eventType, String stayTime) {
        String sessionId = ConfigManager.getInstance().getUid();
        // The report is skipped, with no callback, when no uid is stored or taskId is empty.
        // eventType and stayTime are sent as given, even when empty.
        if (model == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(taskId)) return;
        // The second argument is always the fixed string "0".
        model.postTaskEvent(sessionId,"0", taskId, eventType, stayTime,this);
        Logger.logDebug("ActionReportModel", "task_id = 0 event_name = " + taskId + " event_type = " + eventType + " stay_time = " + stayTime);
    }
}
