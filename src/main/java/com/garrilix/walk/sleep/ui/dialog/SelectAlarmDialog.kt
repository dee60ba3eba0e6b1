/*
 * Shows a centered popup with an hour picker and a minute picker for choosing a wake-up time. The
 * pickers' listeners keep selectedHour and selectedMinute current. Confirm writes both values to
 * SpHelper, runs the callback and then closes the popup. Cancel closes it without saving anything.
 */
package com.garrilix.walk.sleep.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import me.simple.picker.widget.TextPickerView
import unnamed.SpHelper
import unnamed.ValueProvider

class SelectAlarmDialog(
    context: Context,
    private val confirmCallback: ValueProvider<Unit>
) : CenterPopupView(context) {

    /**
     * Starts at 8, the same hour the picker preselects, so confirming without scrolling saves 8.
     */
    private var selectedHour: Int = 8
    private var selectedMinute: Int = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_alarm
    }

    override fun onCreate() {
        super.onCreate()
        // 初始化PickerView
        val pickerViewHour = findViewById<TextPickerView>(R.id.pickerViewHour)
        val pickerViewMinute = findViewById<TextPickerView>(R.id.pickerViewMinute)

        // 初始化取消按钮点击事件
        val cancelButton = findViewById<ShapeTextView>(R.id.tvCancel)
        cancelButton.setOnClickListener { onCancelClick(it) }

        // 初始化确认按钮点击事件
        val confirmButton = findViewById<ShapeTextView>(R.id.tvConfirm)
        confirmButton.setOnClickListener { onConfirmClick(it) }

        // 初始化小时数据（0-23）
        val hours = mutableListOf<String>()
        for (i in 0..23) {
            // Item n shows n with two digits, so position 7 is "07" and a list position equals the
            // number it shows.
            hours.add("%02d".format(i))
        }
        pickerViewHour.setData(hours)
        pickerViewHour.selectedItem("08")
        pickerViewHour.addOnSelectedItemListener {
            selectedHour = it
        }

        // 初始化分钟数据（0-59）
        val minutes = mutableListOf<String>()
        for (i in 0..59) {
            minutes.add("%02d".format(i))
        }
        pickerViewMinute.setData(minutes)
        // The minute picker is given no preselection, so selectedMinute stays 0 until the user
        // scrolls it.
        pickerViewMinute.addOnSelectedItemListener {
            selectedMinute = it
        }
    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    private fun onConfirmClick(view: View){
        // Both values are saved before the callback runs, so the callback can read the new time.
        SpHelper.putInt("WAKEUP_TIME_KEY", selectedHour)
        SpHelper.putInt("WAKEUP_TIME_MINUTE_KEY", selectedMinute)
        confirmCallback.invoke()
        dismiss()
    }
}
