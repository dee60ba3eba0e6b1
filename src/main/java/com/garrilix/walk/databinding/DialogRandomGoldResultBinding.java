/*
 * Declares the typed view holder for the dialog_random_gold_result layout. It exposes eleven of
 * the layout's views, plus the binding of an included guide layer, as public final fields. It has
 * no bindable variables, so callers work on the views directly to set text, images and listeners.
 * The static inflate methods build a new tree from the layout and bind wraps an existing one; each
 * resolves to the concrete subclass through ViewDataBinding helpers.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.R;

public abstract class DialogRandomGoldResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final TextView doubleBtnIv;

  @NonNull
  public final LinearLayout doubleBtnLay;

  @NonNull
  public final TextView goldTv;

  /**
   * Binding of the included layer_guide_finger_answer layout; the subclass passes invalidation,
   * pending checks, the lifecycle owner and executeBindings on to it.
   */
  @NonNull
  public final LayerGuideFingerAnswerBinding layoutGuide;

  @NonNull
  public final ImageView ivDouble;

  @NonNull
  public final StripeProgressBar progress;

  @NonNull
  public final View progressIndexView;

  @NonNull
  public final FrameLayout tagLay;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView userMoneyTv;

  /**
   * Receives every looked-up view in a fixed order but stores only twelve; _localFieldCount is 1
   * because the subclass observes the included binding.
   */
  protected DialogRandomGoldResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeCountDownTv, ImageView closeIv,
      ConstraintLayout clDialog, TextView doubleBtnIv, LinearLayout doubleBtnLay,
      View doubleTagPositionView, TextView goldTv, LayerGuideFingerAnswerBinding layoutGuide,
      ImageView ivDouble, ImageView popLightIv, StripeProgressBar progress, View progressIndexView,
      FrameLayout tagLay, TextView tagTv, ImageView titleIv, ImageView topGoldIv,
      FrameLayout ttExpressContainer, TextView userMoneyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.clDialog = clDialog;
    this.doubleBtnIv = doubleBtnIv;
    this.doubleBtnLay = doubleBtnLay;
    this.goldTv = goldTv;
    this.layoutGuide = layoutGuide;
    this.ivDouble = ivDouble;
    this.progress = progress;
    this.progressIndexView = progressIndexView;
    this.tagLay = tagLay;
    this.tagTv = tagTv;
    this.userMoneyTv = userMoneyTv;
  }

  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; a null root leaves it detached without
    // parent layout params.
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, null, false, component);
  }

  public static DialogRandomGoldResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRandomGoldResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view through the layout id, then narrows the result to
    // this type.
    return (DialogRandomGoldResultBinding)bind(component, view, R.layout.dialog_random_gold_result);
  }
}
