// Stand-in for ShapeView's ShapeConstraintLayout (com.hjq.shape, not served): a ConstraintLayout whose shape comes from its
// background, as the layouts give it.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        // Shape attributes are ignored here; ShapeView draws them.
        super(context, attrs);
    }
}
