/*
 * Declares the typed view holder for the dialog_newer_sign_in layout. It exposes eight of the
 * layout's views as public final fields, plus two bindable variables: a click handler and a
 * sign-in day, whose setters a subclass implements. The static inflate methods build a new view
 * tree from the layout, while bind wraps a tree that already exists; each ends in a
 * ViewDataBinding helper that picks the concrete subclass. Callers set the variables after getting
 * an instance, and the subclass turns them into view state on its next rebind.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.SmallTrackSwitch;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

public abstract class DialogNewerSignInBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSignIn;

  @NonNull
  public final SmallTrackSwitch stsSwitchAlert;

  @NonNull
  public final AppCompatTextView tvAlertWord;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Handler whose onClose and onWithdraw the subclass calls on clicks; it is read at click time,
   * so it may be set or replaced after inflation.
   */
  @Bindable
  protected NewerSignInDialog.ActionHandler mListener;

  /**
   * Nullable day number; the subclass unboxes null to 0 and shows the action text only when the
   * value is 1.
   */
  @Bindable
  protected Integer mSignInDay;

  /**
   * Receives every looked-up view in a fixed order but stores only eight of them; _localFieldCount
   * is how many observable fields the subclass watches, which is 0 for this layout.
   */
  protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, ConstraintLayout contentLayout, LottieAnimationView lottieVideoAnim,
      FrameLayout flAdContainer, AppCompatImageView ivBg, AppCompatImageView ivClose,
      RelativeLayout rlTitle, RecyclerView rvSignIn, SmallTrackSwitch stsSwitchAlert,
      AppCompatTextView tvAlertWord, AppCompatTextView tvSignInAlert, AppCompatTextView tvSubscript,
      AppCompatTextView tvSuperscript, AppCompatTextView tvTip, AppCompatTextView tvTitle,
      View vLineThree, View vLineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.flAdContainer = flAdContainer;
    this.ivClose = ivClose;
    this.rvSignIn = rvSignIn;
    this.stsSwitchAlert = stsSwitchAlert;
    this.tvAlertWord = tvAlertWord;
    this.tvTitle = tvTitle;
  }

  public abstract void setListener(@Nullable NewerSignInDialog.ActionHandler listener);

  public abstract void setSignInDay(@Nullable Integer signInDay);

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which stays null unless the app installs
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; with a null root the tree
    // stays detached and gets no layout params from a parent.
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, null, false, component);
  }

  public static DialogNewerSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewerSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view through the layout id; the cast narrows the
    // ViewDataBinding result to this type.
    return (DialogNewerSignInBinding)bind(component, view, R.layout.dialog_newer_sign_in);
  }
}
