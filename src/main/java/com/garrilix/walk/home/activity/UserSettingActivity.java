/*
 * Shows the account page as a single padded text view with the uid from ConfigManager, read once
 * in onCreate.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ConfigManager;

/**
 * The account page: the signed-in user's id.
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setPadding(48, 48, 48, 48);
        // The id is read only at creation, so a later change is not shown until the page is opened
        // again.
        content.setText("账号管理\nID " + ConfigManager.getInstance().getUid());
        setContentView(content);
    }
}
