// Stand-in for ShapeView's ShapeTextView (com.hjq.shape, not served): a AppCompatTextView whose shape comes from its
// background, as the layouts give it.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        // Shape attributes are ignored here; ShapeView draws them.
        super(context, attrs);
    }
}
