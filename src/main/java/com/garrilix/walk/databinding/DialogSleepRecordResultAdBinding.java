/*
 * Exposes the ad-result dialog's button area and close image as typed fields, which a subclass
 * fills through the protected constructor.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Typed view holder for R.layout.dialog_sleep_record_result_ad.
 */
public abstract class DialogSleepRecordResultAdBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnLay;

  @NonNull
  public final android.widget.ImageView closeIv;

  protected DialogSleepRecordResultAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnLay, android.widget.ImageView closeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLay = btnLay;
    this.closeIv = closeIv;
  }

  /**
   * Binds an already inflated view with the default component; the view must come from this
   * layout, since the result is cast to this type.
   */
  public static DialogSleepRecordResultAdBinding bind(@NonNull View view) {
    return (DialogSleepRecordResultAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_sleep_record_result_ad);
  }
}
