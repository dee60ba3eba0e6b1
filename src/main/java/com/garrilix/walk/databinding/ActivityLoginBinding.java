/*
 * Holds final, already-typed references to seven views of the login screen layout, so calling code
 * can reach them without lookups. A concrete subclass finds and casts the views, then hands them
 * in through the protected constructor along with the values ViewDataBinding needs for its own
 * bookkeeping.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for R.layout.activity_login.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flStatusBar;

  @NonNull
  public final android.widget.TextView tvBtnJump;

  @NonNull
  public final android.widget.TextView tvNewMoney;

  @NonNull
  public final android.widget.ImageView ivLoginBadge;

  @NonNull
  public final android.widget.TextView dctvAlipayLogin;

  @NonNull
  public final com.hjq.shape.layout.ShapeConstraintLayout sclWechatLogin;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group gpWechatLogin;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flStatusBar, android.widget.TextView tvBtnJump,
      android.widget.TextView tvNewMoney, android.widget.ImageView ivLoginBadge,
      android.widget.TextView dctvAlipayLogin, com.hjq.shape.layout.ShapeConstraintLayout sclWechatLogin,
      androidx.constraintlayout.widget.Group gpWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.tvBtnJump = tvBtnJump;
    this.tvNewMoney = tvNewMoney;
    this.ivLoginBadge = ivLoginBadge;
    this.dctvAlipayLogin = dctvAlipayLogin;
    this.sclWechatLogin = sclWechatLogin;
    this.gpWechatLogin = gpWechatLogin;
  }
}
