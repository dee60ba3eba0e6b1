/*
 * Confirmation popup whose data-bound layout gets a click handler. Cancel only dismisses the
 * popup. Confirm dismisses it and then invokes confirmListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ValueProvider

@SuppressLint("ViewConstructor")
class CloseCalendarConfirmDialog(
    mContext: Context,
    private val confirmListener: ValueProvider<Unit>
) :
    CenterPopupView(mContext) {

    private var binding: DialogCloseCalendarConfirmBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_close_calendar_confirm
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to the content view that the base class inflates from getImplLayoutId, so it must
        // run after super.onCreate.
        binding = DataBindingUtil.bind(contentView)
        binding?.setClickHandler(CloseCalendarClickHandler())
    }

    inner class CloseCalendarClickHandler {

        fun onCancel() {
            dismiss()
        }

        fun onConfirm() {
            dismiss()
            confirmListener.invoke()
        }
    }

}
