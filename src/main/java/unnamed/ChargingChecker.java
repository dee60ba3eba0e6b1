package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads from the battery's last state whether the device is plugged in.
 */
public class ChargingChecker {

    public static boolean isCharging(Context context) {
        // A null receiver just returns the sticky battery intent. Nothing is registered, so there
        // is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
