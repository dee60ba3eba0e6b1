/*
 * Adapts the list of daily sign-in rewards into RecyclerView cells. setData swaps in the whole
 * list, and each bind fills the day and reward labels. Today and signed days are marked through
 * the view's selected and activated states.
 */
package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.walk.R

/**
 * The days of the 7-day sign-in: each cell shows its day, its reward, and whether it is signed or
 * today.
 */
class NewerSignInAdapter : RecyclerView.Adapter<NewerSignInAdapter.DayHolder>() {

    private var days: List<SignInDataHomeBean.DailyGold> = emptyList()

    fun setData(data: List<SignInDataHomeBean.DailyGold>) {
        // The list is replaced, not copied or merged, and notifyDataSetChanged redraws every cell.
        days = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_newer_sign_in, parent, false))

    override fun getItemCount() = days.size

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        // Days other than today are numbered from their position: position 2 shows "第3天".
        holder.dayTv.text = if (day.is_today) "今天" else "第${position + 1}天"
        // A signed day shows "已领". Otherwise the money is shown with "元", or just "元" when money
        // is null.
        holder.moneyTv.text = if (day.is_signed == 1) "已领" else "${day.money ?: ""}元"
        // The selected state marks today and the activated state marks signed, so state-based
        // drawables can style the cell.
        holder.itemView.isSelected = day.is_today
        holder.itemView.isActivated = day.is_signed == 1
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayTv: TextView = view.findViewById(R.id.dayTv)
        val moneyTv: TextView = view.findViewById(R.id.moneyTv)
    }
}
