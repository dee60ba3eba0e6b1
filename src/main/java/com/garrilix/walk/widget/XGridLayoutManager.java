/*
 * Adds nothing to GridLayoutManager; the super constructor gives a vertical grid of spanCount
 * columns.
 */
package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's grid layout manager.
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

