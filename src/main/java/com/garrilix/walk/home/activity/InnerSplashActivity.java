package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;

/**
 * The in-app splash page shown after a task ends (KEY_TYPE says which): the app's name for a
 * moment, then back to where it was opened from.
 */
public class InnerSplashActivity extends AppCompatActivity {

    public static final String KEY_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setGravity(Gravity.CENTER);
        // 28 is in sp, so the size follows the user's font scale.
        splash.setTextSize(28);
        splash.setText(R.string.app_name);
        setContentView(splash);
        // Posted on the view, so finish runs on the main thread after 1500 ms and returns to the
        // activity below.
        splash.postDelayed(this::finish, 1500);
    }
}
