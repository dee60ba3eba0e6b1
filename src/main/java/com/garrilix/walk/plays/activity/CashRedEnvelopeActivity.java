/*
 * Shows the cash red-envelope title and puts a DayAtmFragment into the layout's container.
 */
package com.garrilix.walk.plays.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;
import com.garrilix.walk.plays.fragment.DayAtmFragment;

/**
 * The cash red-envelope page: hosts the daily ATM page.
 */
public class CashRedEnvelopeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_cash_red_title);
        setContentView(R.layout.activity_cash_red_envelope);
        // Only on first creation; after a recreation the fragment manager restores the fragment,
        // so adding it again would make a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cash_red_container, new DayAtmFragment())
                    .commitNow();
        }
    }
}
