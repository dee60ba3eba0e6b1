/*
 * Places ToolCreateClockInFragment, from newInstance(false), in the content view on first creation
 * only. On recreation the fragment manager brings back the existing one, so it is not added twice.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.ydyb.fragment.ToolCreateClockInFragment;

/**
 * Hosts the page that creates a habit task.
 */
public class ToolCreateClockInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ToolCreateClockInFragment.newInstance(false))
                    .commit();
        }
    }
}
