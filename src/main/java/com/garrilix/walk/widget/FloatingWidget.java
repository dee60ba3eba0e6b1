/*
 * Each run of the shake runnable rotates the view to 15°, then −15°, then back to 0, in steps of
 * 150 ms each. It then posts itself again after interval seconds. A run does nothing, and posts
 * nothing further, once running is false or a set activity is finishing. stop clears the flag,
 * removes the pending post and hides the view.
 */
package com.garrilix.walk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating pendant of the home page: once started it shakes every interval seconds until it
 * is stopped, or its activity finishes.
 */
public class FloatingWidget extends AppCompatImageView {

    private Activity activity;
    private int interval = 8;
    private boolean running;

    private final Runnable shake = new Runnable() {
        @Override
        public void run() {
            if (!running || (activity != null && activity.isFinishing())) {
                return;
            }
            animate().rotation(15).setDuration(150).withEndAction(() ->
                    animate().rotation(-15).setDuration(150).withEndAction(() ->
                            animate().rotation(0).setDuration(150))).start();
            // With the default interval of 8 the next shake comes 8,000 ms later; the interval is
            // read anew at each run, so setInterval takes effect from the next wait.
            postDelayed(this, interval * 1000L);
        }
    };

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInterval(int seconds) {
        interval = seconds;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void start() {
        // A pending run is removed first, so repeated calls to start still leave only one loop.
        removeCallbacks(shake);
        running = true;
        post(shake);
    }

    public void stop() {
        running = false;
        removeCallbacks(shake);
        setVisibility(GONE);
    }
}
