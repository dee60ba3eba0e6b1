package com.garrilix.ydyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.LoginActivity;

import java.util.Map;

import unnamed.AdSettings;
import unnamed.ApiRequest;
import unnamed.ConfigManager;
import unnamed.SpHelper;

/**
 * The launcher: signs the device in when no user id is stored, loads the server's app config, then
 * opens the sign-in page until it has been shown (LoginActivity sets KEY_IS_JUMP_LOGIN_PAGE), else
 * the main screen, handing on the page it was asked for and whether the float window asked.
 */
public class WelcomeActivity extends Activity {

    private final ApiRequest api = new ApiRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored uid skips the device sign-in.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getUid())) {
            loadConfig();
            return;
        }
        api.postDeviceLogin(new ApiRequest.ResponseCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data, int status, String message) {
                ConfigManager.getInstance().setUid(String.valueOf(data.get("uid")));
                loadConfig();
            }

            @Override
            public void onError(boolean isServerError, int errorCode, String errorMessage) {
                // Every failure still routes, so the launcher always leaves; no uid is stored
                // then.
                route();
            }
        });
    }

    /** The server's app config for this user (fetchAppConfig), into AdSettings. */
    private void loadConfig() {
        api.fetchAppConfig(new ApiRequest.ResponseCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean data, int status, String message) {
                // Set before routing, so the next page can read the config.
                AdSettings.appConfig = data;
                route();
            }

            @Override
            public void onError(boolean isServerError, int errorCode, String errorMessage) {
                // A failed fetch leaves AdSettings.appConfig as it was.
                route();
            }
        });
    }

    private void route() {
        if (!SpHelper.getBoolean("KEY_IS_JUMP_LOGIN_PAGE", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            // Finished so that back does not return to the launcher.
            finish();
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // JumpPage is 0 and the float flag false when the launch did not give them.
        intent.putExtra("JumpPage", getIntent().getIntExtra("JumpPage", 0));
        intent.putExtra(HomeActivity.EXTRA_FROM_FLOAT, getIntent().getBooleanExtra(HomeActivity.EXTRA_FROM_FLOAT, false));
        startActivity(intent);
        finish();
    }
}
