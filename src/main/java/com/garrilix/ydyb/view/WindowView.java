/*
 * Plain RelativeLayout base with only a Context constructor, so built from code.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class WindowView extends RelativeLayout {
    public WindowView(Context context) {
        super(context);
    }
}
