package com.garrilix.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * A plain dialog on a transparent window that shows the view it is given.
 */
class CommonDialog(context: Context?, cancelable: Boolean) : Dialog(context!!) {

    /**
     * A window feature must be requested before any content is set, so this runs in init, ahead of
     * setCustomView. A null context throws at construction.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window is transparent, so only the given view's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(cancelable)
    }

    fun setCustomView(view: View) {
        setContentView(view)
    }
}
