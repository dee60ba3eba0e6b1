package com.garrilix.ydyb.activity;

import android.app.AppOpsManager;
import android.os.Bundle;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.ydyb.fragment.RequestFlowPermissionDialogFragment;
import com.garrilix.ydyb.fragment.SetMobileFlowFragment;

/**
 * Hosts the mobile-data plan page, and asks for usage access first when the app lacks it, since
 * the page reads the device's network statistics.
 */
public class SetMobileFlowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the page and any open dialog, so both are
        // added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SetMobileFlowFragment.newInstance())
                    .commit();
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing; MODE_DEFAULT also counts as not
            // allowed here.
            if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName())
                    != AppOpsManager.MODE_ALLOWED) {
                new RequestFlowPermissionDialogFragment().show(getSupportFragmentManager(), "flow_permission");
            }
        }
    }
}
