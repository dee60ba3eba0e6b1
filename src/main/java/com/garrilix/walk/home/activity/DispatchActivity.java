/*
 * Shows the app-link scheme and its notice as plain text on a padded screen. The static open
 * method is the way in: it puts both strings into the intent extras, and onCreate reads them back.
 */
package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page behind an app link ("name://") that no screen of its own handles: its name and notice.
 */
public class DispatchActivity extends AppCompatActivity {

    public static void open(Activity activity, String scheme, String notice) {
        Intent intent = new Intent(activity, DispatchActivity.class);
        intent.putExtra("scheme", scheme);
        intent.putExtra("notice", notice);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        // The padding is in raw pixels, not dp.
        content.setPadding(48, 48, 48, 48);
        // A missing extra comes back as null, and string concatenation prints it as "null".
        content.setText(getIntent().getStringExtra("scheme") + "\n" + getIntent().getStringExtra("notice"));
        setContentView(content);
    }
}
