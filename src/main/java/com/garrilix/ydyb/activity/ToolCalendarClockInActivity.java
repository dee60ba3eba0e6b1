/*
 * Puts ToolCalendarClockinFragment, built with newInstance(false), in the content view. The null
 * check skips this on recreation, when the restored fragment is already there.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.ydyb.fragment.ToolCalendarClockinFragment;

/**
 * Hosts the check-in calendar.
 */
public class ToolCalendarClockInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ToolCalendarClockinFragment.newInstance(false))
                    .commit();
        }
    }
}
