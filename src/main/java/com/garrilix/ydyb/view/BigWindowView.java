package com.garrilix.ydyb.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.garrilix.ydyb.R;

/**
 * The big float window: mobile and Wi-Fi traffic, received and sent.
 */
public class BigWindowView extends WindowView {

    public BigWindowView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly to this
        // window.
        LayoutInflater.from(context).inflate(R.layout.flow_float_big_view, this);
    }
}
