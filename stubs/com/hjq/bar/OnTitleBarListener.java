// Stand-in for TitleBar's click listener (com.hjq.bar, not served; names of its obfuscated build
// kept as called): ಡ the left (back) view, డ the title, လ the right view.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void ಡ(View v) {
    }

    default void డ(View v) {
    }

    default void လ(View v) {
    }
}
