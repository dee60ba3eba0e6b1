/*
 * Shows a dialog that picks a day of the month. The constructor reads the builder's range, date,
 * columns, labels and flags into the layout's views. Submit copies the builder's date with the
 * picked day and passes it to the listener. show and dismiss only wrap the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garrilix.ydyb.R;

import java.util.Calendar;

/**
 * A dialog picking a day of the month between the builder's range, in the builder's layout (which
 * holds a NumberPicker dayPicker, its unit dayLabel and the buttons btnSubmit and btnCancel).
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker dayPicker;

    TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        dayPicker = view.findViewById(R.id.dayPicker);
        // Without a range, both ends fall back to the starting date, so the picker offers just
        // that one day.
        Calendar start = builder.startDate != null ? builder.startDate : builder.date;
        Calendar end = builder.endDate != null ? builder.endDate : builder.date;
        // Only the day-of-month field of each end is read; the month and year of the range are not
        // used.
        dayPicker.setMinValue(start.get(Calendar.DAY_OF_MONTH));
        dayPicker.setMaxValue(end.get(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(builder.date.get(Calendar.DAY_OF_MONTH));
        // With cyclic set, scrolling past the last day wraps to the first.
        dayPicker.setWrapSelectorWheel(builder.cyclic);
        dayPicker.setVisibility(builder.type[2] ? View.VISIBLE : View.GONE);
        TextView label = view.findViewById(R.id.dayLabel);
        label.setText(builder.labels[2]);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Cloning leaves the builder's date unchanged, so a second submit starts from the same
            // year and month.
            Calendar picked = (Calendar) builder.date.clone();
            picked.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
            dismiss();
            builder.listener.onTimeSelect(picked.getTime(), v);
        });
        // customLayout runs after the built-in click listeners are set, so it can replace them.
        if (builder.layoutListener != null) {
            builder.layoutListener.customLayout(view);
        }
        dialog = new Dialog(builder.context, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Opens the system page where the app is given access to the usage statistics. */
    public void openSetting() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.context.startActivity(intent);
    }
}
