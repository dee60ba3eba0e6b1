/*
 * A dialog with a cancel button and an open button. Both buttons dismiss it, and the open button
 * then calls the listener registered with setListener, if there is one.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.garrilix.ydyb.R;

/**
 * Explains the data-plan setting and opens it on the user's word.
 */
public class SettingDialog extends Dialog {

    public interface OnOpenListener {
        void onOpen();
    }

    private OnOpenListener listener;

    public SettingDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_setting_flow);
        findViewById(R.id.settingCancelTv).setOnClickListener(v -> dismiss());
        findViewById(R.id.settingOpenTv).setOnClickListener(v -> {
            // The dialog is closed before onOpen runs. With no listener set, the open button just
            // closes it.
            dismiss();
            if (listener != null) {
                listener.onOpen();
            }
        });
    }

    public void setListener(OnOpenListener listener) {
        this.listener = listener;
    }
}
