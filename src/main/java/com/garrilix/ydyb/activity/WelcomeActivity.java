package com.garrilix.ydyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.walk.home.activity.HomeActivity;

/**
 * The launcher: opens the main screen, handing on the page it was asked for.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("JumpPage", getIntent().getIntExtra("JumpPage", 0));
        startActivity(intent);
        finish();
    }
}
