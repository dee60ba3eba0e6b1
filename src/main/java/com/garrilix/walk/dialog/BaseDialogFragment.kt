package com.garrilix.walk.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garrilix.common.bean.RewardVideoParam
import unnamed.RewardDialogHelper

/**
 * A dialog fragment that shows the subclass's layout on a transparent window and hands the view to
 * initView. It can play a reward video, whose end the ad module reports by event.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set in onAttach. Reading it before the fragment is attached throws.
     */
    protected lateinit var mContext: Context

    /** The view that closes the dialog. */
    lateinit var closeView: View

    /** Where the dialog was opened from. */
    var source: String? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title area, so the window holds only the inflated layout.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's own background so only the layout's drawing shows. The null-safe
        // calls skip this when there is no dialog window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /** Closes the dialog; allowStateLoss closes it even after the host has saved its state. */
    open fun dismissDialog(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    fun requestRewardVideo(param: RewardVideoParam) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        RewardDialogHelper.showRewardVideo(requireActivity(), param)
    }
}
