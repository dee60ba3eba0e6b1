/*
 * Declares the typed view holder for the dialog_sleep_record layout, with no bindable variables.
 * It exposes the button container, the button text and the close icon as public final fields. The
 * static inflate methods build a new tree from the layout and bind wraps an existing one; each
 * resolves to the concrete subclass through ViewDataBinding helpers.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.garrilix.walk.R;

public abstract class DialogSleepRecordBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout btnLay;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final ImageView closeIv;

  /**
   * Receives eight views in a fixed order but stores only three of them; _localFieldCount is 0
   * because nothing is observed.
   */
  protected DialogSleepRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView AdIv, ShapeLinearLayout btnLay, TextView btnTv, ImageView closeIv,
      ImageView contentIv, ShapeConstraintLayout dialogLay, ImageView titleIv,
      FrameLayout ttExpressContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLay = btnLay;
    this.btnTv = btnTv;
    this.closeIv = closeIv;
  }

  @NonNull
  public static DialogSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; a null root leaves it detached without
    // parent layout params.
    return ViewDataBinding.<DialogSleepRecordBinding>inflateInternal(inflater, R.layout.dialog_sleep_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSleepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<DialogSleepRecordBinding>inflateInternal(inflater, R.layout.dialog_sleep_record, null, false, component);
  }

  public static DialogSleepRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSleepRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view through the layout id, then narrows the result to
    // this type.
    return (DialogSleepRecordBinding)bind(component, view, R.layout.dialog_sleep_record);
  }
}
