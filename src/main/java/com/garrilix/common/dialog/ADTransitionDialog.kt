/*
 * Builds an XPopup center popup over the given activity, fills its one TextView, and after a fixed
 * delay closes itself and then calls onFinish, so the next step begins only after dismiss has been
 * asked for.
 */
package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ValueProvider

/**
 * Shown for a moment before a reward video: the text (or "sending your reward"), then the popup
 * closes and onFinish starts the video.
 */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(
    private val activity: Activity,
    private val text: String?,
    private val onFinish: ValueProvider<Unit>
) : CenterPopupView(activity) {

    companion object {
        /**
         * One second: the delay between the popup's onCreate and its dismissal.
         */
        const val SHOW_MILLIS = 1000L

        @JvmStatic
        fun showDialog(activity: Activity, text: String?, onFinish: ValueProvider<Unit>) {
            XPopup.Builder(activity).asCustom(ADTransitionDialog(activity, text, onFinish)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        // Both null and empty text fall back to the string resource, so callers may pass null to
        // get the default wording.
        findViewById<TextView>(R.id.transitionTv).text =
            if (text.isNullOrEmpty()) activity.getString(R.string.sending_award_for_you) else text
        handler.postDelayed({
            dismiss()
            onFinish.invoke()
        }, SHOW_MILLIS)
    }
}
