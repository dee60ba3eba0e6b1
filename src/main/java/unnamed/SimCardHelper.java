package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card state as TelephonyManager reports it (1 absent, 5 ready ...).
 */
public class SimCardHelper {

    public static final SimCardHelper instance = new SimCardHelper();

    public int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony gives SIM_STATE_UNKNOWN (0) instead of throwing.
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }
}
