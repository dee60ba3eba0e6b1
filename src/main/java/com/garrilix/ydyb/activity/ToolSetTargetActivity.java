/*
 * Adds ToolSetTargetFragment, created with newInstance(false), to the content view. The
 * savedInstanceState check keeps a recreated activity from adding a duplicate.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.ydyb.fragment.ToolSetTargetFragment;

/**
 * Hosts the daily targets editor.
 */
public class ToolSetTargetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ToolSetTargetFragment.newInstance(false))
                    .commit();
        }
    }
}
