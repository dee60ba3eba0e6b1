// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served; the code calls it under the
// names of an obfuscated build, kept here as called): a popup shown in a full-screen dialog of its
// own, the content view centred, with the lifecycle of a LifecycleOwner from show to dismiss.
// Hooks: ఫ() when created, ᄔ() when shown, ઊ() when dismissed, then onDestroy(); ප() sizes the
// content. ཬ() dismisses, ᄶ() shows; the field ཬ is the dialog, ઝ the inflated content and ཛ a
// main-thread handler.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    protected Dialog ཬ;
    protected View ઝ;
    protected final Handler ཛ = new Handler(Looper.getMainLooper());
    private int maxWidth;
    private int maxHeight;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final FrameLayout popupContentView;
    private boolean dismissed;

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, BasePopupView.this.getMaxWidth()), limit(heightSpec, maxHeight));
            }
        };
        addView(popupContentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static int limit(int spec, int max) {
        if (max <= 0 || MeasureSpec.getSize(spec) <= max) return spec;
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.AT_MOST : MeasureSpec.getMode(spec));
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    protected abstract int getImplLayoutId();

    /** The widest the content may be; 0 leaves it free. */
    protected int getMaxWidth() {
        return maxWidth;
    }

    /** A fixed width (and height) for the content; 0 leaves it to the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** The limits an XPopup.Builder gives. */
    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    public boolean isPopupDismissed() {
        return dismissed;
    }

    /** Sizes the content: a fixed popup width or height, when given, replaces the layout's own. */
    protected void ප() {
        ViewGroup.LayoutParams params = ઝ.getLayoutParams();
        if (getPopupWidth() > 0) params.width = getPopupWidth();
        if (getPopupHeight() > 0) params.height = getPopupHeight();
        ઝ.setLayoutParams(params);
    }

    protected void ఫ() {
    }

    protected void ᄔ() {
    }

    protected void ઊ() {
    }

    protected void onDestroy() {
    }

    public BasePopupView ᄶ() {
        if (ཬ != null) return this;
        ཬ = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        Window window = ཬ.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.5f);
        ཬ.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ཬ.setOnCancelListener(d -> ཬ());
        ઝ = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
        popupContentView.addView(ઝ);
        ප();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ఫ();
        ཬ.show();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ᄔ();
        return this;
    }

    public void ཬ() {
        if (dismissed || ཬ == null) return;
        dismissed = true;
        ཬ.dismiss();
        ઊ();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
    }
}
