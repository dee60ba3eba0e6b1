package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.inflateView

abstract class BaseItemProvider<T> {


  lateinit var context: Context

  /**
   * Created on first access without locking. ಡ() returns this same instance, so additions made
   * through it change the stored list.
   */
  private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

  private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

  @LayoutRes
  abstract fun ස(): Int

  abstract fun డ(helper: BaseViewHolder, item: T)

  open fun လ(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

  open fun ঀ(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ) {
  }

  open fun ক(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ): Boolean {
    return false
  }

  open fun ྊ(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ) {
  }

  open fun ᄖ(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ): Boolean {
    return false
  }

  /**
   * viewType is ignored here, so every view type inflates the single layout from ස().
   */
  open fun ౡ(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val view = parent.inflateView(ස())
    return BaseViewHolder(view)
  }

  open fun အ(viewHolder: BaseViewHolder, pos: Int) {
  }

  open fun ર(holder: BaseViewHolder) {
  }

  open fun ཛ(holder: BaseViewHolder) {
  }

  /**
   * Returns the backing list itself, not a copy.
   */
  fun ಡ(): ArrayList<Int> {
    return clickViewIds
  }

  fun ఖ(): ArrayList<Int> {
    return longClickViewIds
  }
}
