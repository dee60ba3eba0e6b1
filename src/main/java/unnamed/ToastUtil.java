package unnamed;

import com.garrilix.common.helper.ToastHelper;

/**
 * Short toast, as ToastHelper shows it.
 */
public class ToastUtil {

    /**
     * Static, so callers need no context.
     */
    public static void show(String msg) {
        ToastHelper.showToast(msg);
    }
}
