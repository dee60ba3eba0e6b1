/*
 * Floating window view that inflates its own layout into itself and keeps the gold-display child's
 * visibility in step with its own.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilix.ydyb.R;

public class SmallWindowView extends WindowView {

    //显示金币view
    private View addGoldView;

    public SmallWindowView(Context context) {
        super(context);
        //顺序不可变 先inflate在findViewById
        LayoutInflater.from(context).inflate(R.layout.flow_float_view, this);
        addGoldView = findViewById(R.id.flow_add_gold_view);
    }

    /**
     * Sets the child first, then this view, so both always get the same value.
     */
    @Override
    public void setVisibility(int visibility) {
        if (addGoldView != null) {
            addGoldView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }
}
