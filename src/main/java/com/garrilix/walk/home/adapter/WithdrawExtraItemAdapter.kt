/*
 * Binds each progress row straight to its root TextView and styles it by its status.
 */
package com.garrilix.walk.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R

/** The rows of the extra-withdrawal progress: done, current and to come look apart. */
class WithdrawExtraItemAdapter :
    BaseQuickAdapter<WithdrawExtraProgressBean, BaseViewHolder>(R.layout.item_withdraw_extra) {

    override fun convert(holder: BaseViewHolder, item: WithdrawExtraProgressBean) {
        val row = holder.itemView as TextView
        // Status 2 is done and gets a check mark and the activated state. Status 1 is current and
        // gets selected. Any other status gets neither.
        row.text = if (item.status == 2) "${item.text} ✓" else item.text
        row.isActivated = item.status == 2
        row.isSelected = item.status == 1
    }
}
