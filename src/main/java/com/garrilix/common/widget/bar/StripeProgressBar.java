package com.garrilix.common.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that tells how wide its filled part is, for a view that follows it.
 */
public class StripeProgressBar extends ProgressBar {
    public StripeProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is forced, so the XML need not set it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** The width in pixels of the part filled by the progress. */
    public int getProgressBarWidth() {
        // Example: width 300 and paddings of 10 and 10 give 280. At progress 40 of 100 that is 280
        // * 40 / 100 = 112.
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        // Multiplying first keeps integer precision, and a max of 0 returns 0. Before layout the
        // width is 0, so call this only once the bar is laid out.
        return getMax() <= 0 ? 0 : inner * getProgress() / getMax();
    }
}
