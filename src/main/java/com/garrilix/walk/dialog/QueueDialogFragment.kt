/*
 * A dialog fragment whose layout and binding come from an outside QueueContent. Call setQueueParam
 * before the layout is requested, because getLayoutId returns 0 without it. initView turns off the
 * background dim and then hands the dialog and view to the content.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

class QueueDialogFragment : BaseDialogFragment() {

    companion object Factory {
        fun create(): QueueDialogFragment {
            val fragment = QueueDialogFragment()
            // An empty arguments bundle is set so the fragment always has arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The layout id and the binding step for one popup shown by this fragment.
     */
    interface QueueContent {
        /**
         * 弹窗根布局
         */
        @LayoutRes
        fun getLayout(): Int

        /**
         * dialog和布局数据绑定
         */
        fun bindDialog(dialog: Dialog, view: View)
    }

    //popup content
    private var queueParam: QueueContent? = null

    fun setCancelableFlag(flag: Boolean) {
        setCancelable(flag)
    }

    fun setQueueParam(queueParam: QueueContent) {
        this.queueParam = queueParam
    }

    override fun getLayoutId() = queueParam?.run { getLayout() } ?: 0

    /**
     * Returns before binding when there is no dialog or window.
     */
    override fun initView(view: View) {
        dialog ?: return
        dialog?.window ?: return
        dialog?.window?.setDimAmount(0f)
        queueParam?.run { bindDialog(dialog!!, view) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
