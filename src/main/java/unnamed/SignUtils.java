package unnamed;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;

import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature the backend checks: "sign" is the MD5 of the fields in key order as
 * "k1=v1&k2=v2&...&key=SIGN_KEY", SIGN_KEY being the sign_key setting.
 */
public class SignUtils {

    public static TreeMap<String, String> sign(Map<String, String> params) {
        // The TreeMap sorts the keys into the order the signature needs and leaves params
        // unchanged.
        TreeMap<String, String> signed = new TreeMap<>(params);
        // An old sign never enters its own text.
        signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // A null value is written as "null".
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(AppConfig.appContext.getString(R.string.sign_key));
        signed.put("sign", NetworkUtils.md5(text.toString()));
        return signed;
    }
}
