// Stand-in for TitleBar's click listener (com.hjq.bar, not served): onLeftClick the left (back) view,
// onTitleClick the title, onRightClick the right view.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void onLeftClick(View v) {
    }

    default void onTitleClick(View v) {
    }

    default void onRightClick(View v) {
    }
}
