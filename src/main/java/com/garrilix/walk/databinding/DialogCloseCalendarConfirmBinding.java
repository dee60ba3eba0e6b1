/*
 * Declares the bindable click-handler slot for the close-calendar confirm dialog; the generated
 * subclass stores the handler and sends both button clicks to it.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

/**
 * Typed view holder for R.layout.dialog_close_calendar_confirm: its two buttons call the click
 * handler.
 */
public abstract class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
  /**
   * Read at click time, not at bind time, so replacing it needs no listener reset.
   */
  @Bindable
  protected CloseCalendarConfirmDialog.CloseCalendarClickHandler mClickHandler;

  protected DialogCloseCalendarConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickHandler(@Nullable CloseCalendarConfirmDialog.CloseCalendarClickHandler clickHandler);
}
