package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's vertical list layout manager.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    /**
     * Vertical and unreversed, LinearLayoutManager's defaults.
     */
    public XLinearLayoutManager(Context context) {
        super(context);
    }
}

