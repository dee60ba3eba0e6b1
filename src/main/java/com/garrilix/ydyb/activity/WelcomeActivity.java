package com.garrilix.ydyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.LoginActivity;

import unnamed.SpHelper;

/**
 * The launcher: opens the sign-in page until it has been shown (LoginActivity sets
 * KEY_IS_JUMP_LOGIN_PAGE), else the main screen, handing on the page it was asked for and whether
 * the float window asked.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SpHelper.getBoolean("KEY_IS_JUMP_LOGIN_PAGE", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("JumpPage", getIntent().getIntExtra("JumpPage", 0));
        intent.putExtra(HomeActivity.EXTRA_FROM_FLOAT, getIntent().getBooleanExtra(HomeActivity.EXTRA_FROM_FLOAT, false));
        startActivity(intent);
        finish();
    }
}
