// Stand-in for ShapeView's ShapeLinearLayout (com.hjq.shape, not served): a LinearLayout whose shape comes from its
// background, as the layouts give it.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        // Shape attributes are ignored here; ShapeView draws them.
        super(context, attrs);
    }
}
