package com.garrilix.walk.sleep.ui.adapter

import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import unnamed.TimeUtils

/**
 * The night's recordings: each item is the time it began (ms) and its file, with a playback bar.
 */
class SleepResultAdapter :
    BaseQuickAdapter<Pair<Long, String>, BaseViewHolder>(R.layout.item_sleep_result) {

    override fun convert(holder: BaseViewHolder, item: Pair<Long, String>) {
        // A 24-hour clock with seconds, for example 23:05:09.
        holder.itemView.findViewById<TextView>(R.id.tvRecordTime).text = TimeUtils.formatDate(item.first, "HH:mm:ss")
        // Reset on every bind, since a recycled holder keeps the previous item's bar.
        holder.itemView.findViewById<ProgressBar>(R.id.itemProgressBar).progress = 0
    }
}
