/*
 * Click listener that drops any click within 1000 ms of the last accepted click and passes the
 * others to onSingleClick.
 */
package unnamed;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    private int intervalMillis = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();

        // The test is strict: after a click accepted at 5000, a click at 6000 is dropped and one
        // at 6001 is accepted. The first click always passes, because lastClickTime starts at 0.
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

}
