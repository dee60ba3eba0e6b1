/*
 * Runs the update check: checkUpdate sends the request with this object as its callback. onSuccess
 * reads the response as a JSON object and either shows a toast that the app is current or shows a
 * dialog with the version and notice. Accepting opens the download url with ACTION_VIEW.
 */
package com.garrilix.walk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import unnamed.ApiRequest;
import unnamed.ToastUtil;

/**
 * Asks the backend for the newest version of the app (the request carries the installed one) and
 * offers to download it.
 */
public class AppUpdatePresenter implements ApiRequest.ResponseCallback<Object> {

    /**
     * Used as the dialog's context and to start the download intent.
     */
    private final Activity activity;

    public AppUpdatePresenter(Activity activity) {
        this.activity = activity;
    }

    /** type: where the check comes from. */
    public void checkUpdate(String type) {
        new ApiRequest().checkUpdate(type, this);
    }

    @Override
    public void onSuccess(Object data, int status, String message) {
        // Gson turns whatever object the response parsed into a JSON tree, which must be a JSON
        // object.
        JsonObject info = new Gson().toJsonTree(data).getAsJsonObject();
        // A false "update" flag ends the check with a toast, and no dialog is shown.
        if (!info.get("update").getAsBoolean()) {
            ToastUtil.show("已是最新版本");
            return;
        }
        // Read before the dialog is built, so the button's lambda captures it.
        String url = info.get("url").getAsString();
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + info.get("version").getAsString())
                .setMessage(info.get("notice").getAsString())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }

    @Override
    public void onError(boolean isServerError, int errorCode, String errorMessage) {
        // The error message is toasted; isServerError and errorCode are not used.
        ToastUtil.show(errorMessage);
    }
}
