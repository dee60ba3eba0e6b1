/*
 * Base class for a renderer of one item type. A subclass supplies a layout resource and a convert
 * that binds one item to a BaseViewHolder. It may also override the click, long-click, child-click
 * and attach/detach hooks, which here do nothing or return false. onCreateViewHolder inflates
 * layoutId into the parent and wraps it. The child click and long-click id lists are mutable lists
 * that callers fill through the two getters.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.inflateView

abstract class BaseItemProvider<T> {


  /**
   * Nothing here assigns this, so reading it before outside code sets it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var context: Context

  /**
   * Created on first access without locking. getChildClickViewIds() returns this same instance,
   * so additions made through it change the stored list.
   */
  private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

  /**
   * Created the same lazy, unlocked way as clickViewIds, and getChildLongClickViewIds() hands out
   * this instance.
   */
  private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

  abstract val layoutId: Int
    @LayoutRes
    get

  abstract fun convert(helper: BaseViewHolder, item: T)

  /**
   * Unlike the two-argument convert, this payload form is optional to override and does nothing by
   * default.
   */
  open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

  open fun onClick(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ) {
  }

  open fun onLongClick(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ): Boolean {
    return false
  }

  open fun onChildClick(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ) {
  }

  open fun onChildLongClick(
    helper: BaseViewHolder,
    view: View,
    item: T,
    position: Int
  ): Boolean {
    return false
  }

  /**
   * viewType is ignored here, so every view type inflates the single layout from layoutId.
   */
  open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val view = parent.inflateView(layoutId)
    return BaseViewHolder(view)
  }

  open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
  }

  open fun onViewAttachedToWindow(holder: BaseViewHolder) {
  }

  open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
  }

  fun getChildClickViewIds(): ArrayList<Int> {
    return clickViewIds
  }

  fun getChildLongClickViewIds(): ArrayList<Int> {
    return longClickViewIds
  }
}
