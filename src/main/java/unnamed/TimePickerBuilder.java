package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * Sets up a TimePickerView: its layout, the columns shown, the starting date and the range.
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener listener;
    int layoutRes;
    OnLayoutListener layoutListener;
    /**
     * By default only year, month and day are shown.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Indexed like type; TimePickerView reads index 2, the day.
     */
    String[] labels = {"", "", "", "", "", ""};
    float textSize = 18;
    boolean cancelable = true;
    boolean outSideCancelable = true;
    boolean cyclic;
    /**
     * Taken when the builder is made; only its day of month is replaced by the pick.
     */
    Calendar date = Calendar.getInstance();
    /**
     * When a range end is null, TimePickerView uses date in its place.
     */
    Calendar startDate;
    Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Call this before build, because layoutRes starts at 0.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, OnLayoutListener layoutListener) {
        this.layoutRes = layoutRes;
        this.layoutListener = layoutListener;
        return this;
    }

    /** Columns shown: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept, not copied, and needs at least three entries, since index 2 is read.
        this.type = type;
        return this;
    }

    /**
     * Used in sp for the day label.
     */
    public TimePickerBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Look of the divider lines; the platform picker draws its own. */
    public TimePickerBuilder setDividerType(int dividerType) {
        return this;
    }

    /** Spacing between rows; the platform picker sets its own. */
    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Units shown beside year, month, day, hour, minute and second. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Whether only the centre row carries the unit; here the unit stands beside the column. */
    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
