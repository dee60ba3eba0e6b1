// Stand-in for the device's vendor identifier SDK (OAID-style, not served): answers with the device's ANDROID_ID.
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifierService implements IdentifierService {

    @Override
    public String queryIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
