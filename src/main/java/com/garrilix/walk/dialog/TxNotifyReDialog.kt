/*
 * Shows a small centered popup whose close icon reports 0 and whose other button reports 1 to
 * onSubmitResult, each calling it before dismissing.
 */
package com.garrilix.walk.dialog

import android.content.Context
import android.widget.ImageView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

class TxNotifyReDialog(
    context: Context?,
    private val onSubmitResult: (Int) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_notify_re
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeIv).setOnClickListener{
            onSubmitResult.invoke(0)
            dismiss()
        }
        findViewById<ImageView>(R.id.sqBtnIv).setOnClickListener {
            onSubmitResult.invoke(1)
            dismiss()
        }
    }
}
