/*
 * Hosts SleepRecordFragment in the window's content view.
 */
package com.garrilix.walk.sleep.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.sleep.ui.fragment.SleepRecordFragment

/**
 * The sleep-record page: hosts SleepRecordFragment, whose pages share this activity's RecordViewModel.
 */
class SleepRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after a recreation the restored fragment is kept. commit runs
        // asynchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SleepRecordFragment()).commit()
        }
    }
}
