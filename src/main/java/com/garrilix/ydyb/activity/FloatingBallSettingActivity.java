package com.garrilix.ydyb.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.utils.PermissionUtils;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.service.PollingService;

import unnamed.FloatWindow;
import unnamed.SpHelper;

/**
 * The float-ball setting: the switch that shows the network-speed float window and runs flow and
 * charging gold, a double tap that switches the small and big windows (SP_LOC), and a transparent
 * background (SP_BG). While on, the polling service stays bound to the app, past this page.
 */
public class FloatingBallSettingActivity extends AppCompatActivity {

    private static final String KEY_FLOAT_BALL = "KEY_FLOAT_BALL";
    /**
     * Static with its connection and bound on the application context, so the binding outlives
     * this page.
     */
    private static PollingService service;
    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((PollingService.LocalBinder) binder).getService();
            // Applies the switch state current when binding completes, which may differ from the
            // one that started it.
            service.setFlowRunning(FloatWindow.visible);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_ball_setting);
        CompoundButton floatBall = findViewById(R.id.floatBallSwitch);
        CompoundButton doubleTap = findViewById(R.id.floatDoubleTapCb);
        CompoundButton transBg = findViewById(R.id.floatTransBgCb);
        floatBall.setChecked(SpHelper.getBoolean(KEY_FLOAT_BALL, false));
        doubleTap.setChecked(SpHelper.getBoolean("SP_LOC", false));
        transBg.setChecked(SpHelper.getBoolean("SP_BG", false));
        // Applies the stored state on every open, binding the service when the switch is on.
        switchFloatBall(floatBall.isChecked());
        floatBall.setOnCheckedChangeListener((button, on) -> {
            SpHelper.putBoolean(KEY_FLOAT_BALL, on);
            // The setting is saved and applied even without the overlay permission; the user is
            // sent to grant it.
            if (on && !PermissionUtils.isGranted(this)) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
            switchFloatBall(on);
        });
        doubleTap.setOnCheckedChangeListener((button, on) -> SpHelper.putBoolean("SP_LOC", on));
        transBg.setOnCheckedChangeListener((button, on) -> {
            SpHelper.putBoolean("SP_BG", on);
            // The new background applies at once; SP_BG only keeps the choice.
            FloatWindow.getInstance().setBackground(getDrawable(on ? R.drawable.trans_bg : R.drawable.float_bg));
        });
    }

    /** The window shows from the service's next tick, and hides at the one after switching off. */
    private void switchFloatBall(boolean on) {
        FloatWindow.visible = on;
        // Switching off before the service connects only clears FloatWindow.visible, which
        // onServiceConnected then reads.
        if (service != null) {
            service.setFlowRunning(on);
        } else if (on) {
            // Switching off never unbinds; it only stops flow on the bound service.
            getApplicationContext().bindService(new Intent(this, PollingService.class), connection, BIND_AUTO_CREATE);
        }
    }
}
