package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reads the device's mobile-data use from the system's network statistics.
 */
public class NetworkStatsHelper {

    private final NetworkStatsManager manager;

    public NetworkStatsHelper(NetworkStatsManager manager) {
        this.manager = manager;
    }

    /** Bytes received and sent over mobile data between start and end (ms). */
    public Long getTotalBytes(Context context, long start, long end) throws Exception {
        // Use by the whole device, not just this app, over mobile data only; without usage access
        // this throws.
        NetworkStats.Bucket bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, start, end);
        // The sum of both directions; e.g. 3 MB in plus 1 MB out gives 4 MB.
        return bucket.getRxBytes() + bucket.getTxBytes();
    }
}
