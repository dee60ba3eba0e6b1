/*
 * Takes child 0 as the list. The interceptor claims a gesture once the list is at its top, no
 * refresh is running and the finger has moved down more than the touch slop. From then on,
 * onTouchEvent moves the list by half the pull. On release it springs the list back. If the finger
 * travelled at least the trigger distance, it then shows the spinner and calls the listener. The
 * refreshing flag blocks new pulls until setRefreshing(false) clears it.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a list; pulling it down from its top further than the trigger distance asks the listener
 * to refresh, and a spinner shows until setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels; at density 3 this is 192 px.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so the list stays at index 0 for list() and the
        // spinner is drawn above it.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private View list() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down point is stored here because onTouchEvent measures the pull from it once the
        // gesture is taken over.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && !list().canScrollVertically(-1) && event.getY() - downY > touchSlop) {
            // canScrollVertically(-1) is false only at the list's top, so a downward pull in the
            // middle of the list still scrolls it.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Upward movement counts as no pull.
        float pulled = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The list follows the finger at half its distance.
                list().setTranslationY(pulled / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset on cancel as well as on up, so an interrupted drag leaves no offset
                // behind.
                list().setTranslationY(0);
                dragging = false;
                // Halving both sides means the finger must travel the full trigger distance. At
                // density 3 that is 192 px, which has moved the list 96 px.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled / 2 >= triggerDistance / 2f
                        && !refreshing) {
                    // Set before the listener runs, so no new pull can start until the caller
                    // calls setRefreshing(false).
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
