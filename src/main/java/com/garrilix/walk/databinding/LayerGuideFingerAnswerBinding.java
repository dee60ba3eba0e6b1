/*
 * Declares the typed fields for the two views of the finger-guide layer: a container view and a
 * tips text view. Subclasses receive both views already found and pass the other binding arguments
 * straight to ViewDataBinding.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for R.layout.layer_guide_finger_answer.
 */
public abstract class LayerGuideFingerAnswerBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View guideFingerContainer;

  @NonNull
  public final android.widget.TextView cashRedTipsTv;

  /**
   * The views arrive as constructor arguments, so both final fields are set once and never
   * reassigned.
   */
  protected LayerGuideFingerAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View guideFingerContainer, android.widget.TextView cashRedTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideFingerContainer = guideFingerContainer;
    this.cashRedTipsTv = cashRedTipsTv;
  }
}
