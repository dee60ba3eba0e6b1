/*
 * A LinearLayoutManager whose smoothScrollToPosition builds a scroller with an adjustable speed.
 * The speed is scrollSpeed divided by screen density in ms per pixel. setHighSpeed lowers
 * scrollSpeed, so smooth scrolls after it go faster. Scroll direction still comes from this
 * manager's own vector calculation.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedScrollLinearLayoutManager extends LinearLayoutManager{
    public SpeedScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A larger value means a slower scroll. It starts at 25 and becomes 5 after setHighSpeed.
     */
    private float scrollSpeed = 25f;
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is made for each call and aimed at the given position.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. At 480 dpi, 25 gives about 0.052 ms/px. After
                        // setHighSpeed, 5 gives about 0.010 ms/px, so the same distance takes a
                        // fifth of the time.
                        return scrollSpeed / displayMetrics.densityDpi;
                    }

                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return super.calculateTimeForScrolling(dx);
                    }

                    // Uses this manager's vector so the scroller moves the right way for the
                    // current orientation and reverse setting.
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SpeedScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any smooth scroll already running before it starts this one.
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 提高 smoothScrollToPosition 时的滑动速度
     */
    public void setHighSpeed() {
        // This stays at 5 for the life of this manager, because nothing here sets it back to 25.
        scrollSpeed = 5;
    }
}
