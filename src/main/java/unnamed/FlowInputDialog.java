/*
 * Shows an input dialog in the custom_dialog style. Cancel closes it. OK parses the entered
 * number, and if the number is positive, it closes the dialog and hands the value to the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garrilix.ydyb.R;

/**
 * Asks for the monthly data quota in GB.
 */
public class FlowInputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(float value);
    }

    private OnConfirmListener listener;

    public FlowInputDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_flow_input);
        EditText input = findViewById(R.id.flowInputEt);
        findViewById(R.id.flowInputCancelTv).setOnClickListener(v -> dismiss());
        findViewById(R.id.flowInputOkTv).setOnClickListener((View v) -> {
            String text = input.getText().toString().trim();
            float value;
            try {
                // An empty field and text that is not a number both become 0, so "abc" gives 0 and
                // fails the check below.
                value = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
            } catch (NumberFormatException e) {
                value = 0;
            }
            // Zero and negative values keep the dialog open and mark the field with an error.
            if (value <= 0) {
                input.setError("请输入套餐流量");
                return;
            }
            // The dialog closes before the listener runs; if no listener is set, the value is
            // dropped.
            dismiss();
            if (listener != null) {
                listener.onConfirm(value);
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
