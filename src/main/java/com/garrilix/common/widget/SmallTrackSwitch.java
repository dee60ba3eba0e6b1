package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose track is narrower than its thumb, as the layouts size it.
 */
public class SmallTrackSwitch extends SwitchCompat {
    /**
     * This is the only constructor, so the switch is made from XML, not with a context alone.
     */
    public SmallTrackSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
