package com.garrilix.walk.sleep.ui.adapter

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R

/**
 * The night's figures: each item is a colour, a label and a value that may hold <small> markup.
 */
class SleepResultTopAdapter :
    BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(R.layout.item_sleep_result_top) {

    override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {
        holder.itemView.findViewById<TextView>(R.id.tvTopLabel).text = item.second
        holder.itemView.findViewById<TextView>(R.id.tvTopValue).apply {
            // Legacy mode turns tags such as <small> into spans. setTextColor takes a colour
            // value, not a resource id.
            text = HtmlCompat.fromHtml(item.third, HtmlCompat.FROM_HTML_MODE_LEGACY)
            setTextColor(item.first)
        }
    }
}
