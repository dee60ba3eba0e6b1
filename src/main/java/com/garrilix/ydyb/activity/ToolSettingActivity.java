/*
 * Shows one TextView with 48 px padding, reading "关于" (about) followed by the app's label from its
 * application info.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The tool edition's settings and "about" page.
 */
public class ToolSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setPadding(48, 48, 48, 48);
        about.setText("关于" + getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(about);
    }
}
