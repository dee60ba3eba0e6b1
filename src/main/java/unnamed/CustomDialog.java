package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing the given view in the given theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int themeRes) {
        super(context, themeRes);
        // The view must not have a parent yet, or adding it here throws.
        setContentView(view);
    }
}
