package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Calendar;

/**
 * Reads the device's traffic (bytes received and sent) over mobile data and Wi-Fi from the system's
 * network statistics. Without usage access the statistics can't be read, and 0 comes back.
 */
public class NetworkUsageQuery {

    private final NetworkStatsManager manager;

    public NetworkUsageQuery(NetworkStatsManager manager) {
        this.manager = manager;
    }

    public long queryMobileCount(Context context, long start, long end) {
        return query(ConnectivityManager.TYPE_MOBILE, start, end);
    }

    public long queryWifiCount(long start, long end) {
        return query(ConnectivityManager.TYPE_WIFI, start, end);
    }

    private long query(int networkType, long start, long end) {
        try {
            // Totals for the whole device on this network type between start and end; the
            // subscriber id is null.
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(networkType, null, start, end);
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            Logger.logError("NetworkUsageQuery", "no network statistics: " + e);
            // 0 also comes back on any failure, so a caller can't tell no traffic from no access.
            return 0;
        }
    }

    /** Today's midnight (ms). */
    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so an afternoon call still goes back to 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight of this month's first day (ms). */
    public static long getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        // Starting from today's midnight means the time of day is already zero before the day is
        // changed.
        calendar.setTimeInMillis(getTodayStart());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
