/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar), which the app calls only under obfuscated member
 * names that the served artifact does not have. It styles the host window's system bars.
 */
package com.gyf.immersionbar;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Fragment fragment;
    private boolean transparentStatusBar;
    private boolean darkStatusBarFont;
    private boolean darkNavigationBarIcon;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private Integer statusBarColor;
    private Integer navigationBarColor;

    private ImmersionBar(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    /** Transparent status bar. */
    public ImmersionBar ଜ() {
        transparentStatusBar = true;
        return this;
    }

    /** Dark status bar text and icons. */
    public ImmersionBar ଗ(boolean dark) {
        darkStatusBarFont = dark;
        return this;
    }

    /** Status bar colour. */
    public ImmersionBar ఎ(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** Navigation bar colour. */
    public ImmersionBar ੳ(String color) {
        navigationBarColor = Color.parseColor(color);
        return this;
    }

    /** Dark status bar text, with the alpha used where the system cannot darken it. */
    public ImmersionBar ဧ(boolean dark, float alpha) {
        darkStatusBarFont = dark;
        return this;
    }

    /** Content laid out below the system bars. */
    public ImmersionBar ႀ(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Resize the content when the soft keyboard shows. */
    public ImmersionBar ᄕ(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** Dark navigation bar icons. */
    public ImmersionBar ೲ(boolean dark) {
        darkNavigationBarIcon = dark;
        return this;
    }

    /** Colour of the status bar area behind a transparent bar. */
    public ImmersionBar ᄆ(String color) {
        if (statusBarColor == null) {
            statusBarColor = Color.parseColor(color);
        }
        return this;
    }

    /** Applies the settings to the host window. */
    public void ප() {
        if (fragment.getActivity() == null) {
            return;
        }
        Window window = fragment.getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparentStatusBar) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23 && darkStatusBarFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= 26 && darkNavigationBarIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (fitsSystemWindows) {
            View content = window.findViewById(android.R.id.content);
            if (content != null) {
                content.setFitsSystemWindows(true);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
