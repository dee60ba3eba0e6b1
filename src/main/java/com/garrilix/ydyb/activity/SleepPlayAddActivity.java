/*
 * Adds the fragment to the content view only on first creation. After a recreation the fragment
 * manager restores the one it already has, so a second copy is never stacked on top.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.ydyb.fragment.SleepPlayAddFragment;

/**
 * Hosts the page that adds one night to the sleep log.
 */
public class SleepPlayAddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SleepPlayAddFragment())
                    .commit();
        }
    }
}
