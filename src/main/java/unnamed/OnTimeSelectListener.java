package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the date picked in a TimePickerView.
 */
public interface OnTimeSelectListener {
    /**
     * v is the submit button; date is the builder's date with the picked day.
     */
    void onTimeSelect(Date date, View v);
}
