// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served): a popup shown in a full-screen
// dialog of its own, the content view centred, with the lifecycle of a LifecycleOwner from show to
// dismiss. Hooks: onCreate() when created, onShow() when shown, onDismiss() when dismissed, then
// onDestroy(); doMeasure() sizes the content. dismiss() closes it, show() shows it; the field dialog
// holds it, contentView is the inflated content and handler a main-thread handler.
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
    protected Dialog dialog;
    protected View contentView;
    protected final Handler handler = new Handler(Looper.getMainLooper());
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

    public boolean isDismiss() {
        return dismissed;
    }

    /** Sizes the content: a fixed popup width or height, when given, replaces the layout's own. */
    protected void doMeasure() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (getPopupWidth() > 0) params.width = getPopupWidth();
        if (getPopupHeight() > 0) params.height = getPopupHeight();
        contentView.setLayoutParams(params);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public BasePopupView show() {
        // Shows only once here: after dismiss the dialog stays set, unlike XPopup, which can show
        // a dismissed popup again.
        if (dialog != null) return this;
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.5f);
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(d -> dismiss());
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
        popupContentView.addView(contentView);
        doMeasure();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onCreate();
        dialog.show();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    public void dismiss() {
        if (dismissed || dialog == null) return;
        dismissed = true;
        // Closes at once here, unlike XPopup, which calls onDismiss after its dismiss animation
        // ends.
        dialog.dismiss();
        onDismiss();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
    }
}
