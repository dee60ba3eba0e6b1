/*
 * Checks each network the connectivity service lists for a VPN transport and returns true at the
 * first found; any exception while asking, as well as an empty list, gives false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether any current network runs through a VPN.
 */
public class VpnUtils {

    public static boolean isVpnOn(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A network without capabilities is passed over rather than counted.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no network service: no VPN
        }
        return false;
    }
}
