/*
 * Keeps one floating overlay window showing network figures in one of two forms: a small view with
 * upload and download speeds (mode 0) or a big view with mobile and Wi-Fi byte counts (mode 1).
 * createWindow opens the small form, and show swaps forms by removing the other view and adding
 * the new one with a single shared LayoutParams built on first use. Depending on the SP_LOC flag,
 * each view either drags and stores its place or switches form on a double tap. updateSpeed and
 * updateTraffic push fresh figures into the current text views.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.utils.TrafficUtil;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.WelcomeActivity;
import com.garrilix.ydyb.view.BigWindowView;
import com.garrilix.ydyb.view.SmallWindowView;
import com.garrilix.ydyb.view.WindowView;

import java.text.DecimalFormat;

public class FloatWindow {

    /**
     * Static switch read by updateVisibility: false hides the current view with GONE and true
     * shows it. It starts false, so a new small view from mode 0 stays hidden until this is set.
     */
    public static boolean visible = false;
    private static FloatWindow instance;
    private WindowManager windowManager;
    private TextView tvUp;
    private TextView tvDown;
    private TextView mobileRx;
    private TextView mobileTx;
    private TextView wlanRx;
    private TextView wlanTx;
    private DecimalFormat format;
    /**
     * Hold the last mobile byte counters read by updateTraffic, and the Wi-Fi figures are derived
     * from them.
     */
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    /**
     * Time of the last release seen by the double-tap listener, reset to 0 after a double tap. The
     * delayed click compares against it to tell whether a second tap came.
     */
    private long lastClickTime = 0;
    /**
     * Shared by both views and created on the first show, so x and y carry over when the form
     * changes, and drag updates move whichever view is attached.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowView smallWindow;
    private WindowView bigWindow;

    public FloatWindow() {
        format = new DecimalFormat("0");
    }

    public static FloatWindow getInstance() {
        if (instance == null) {
            synchronized (FloatWindow.class) {
                if (instance == null) {
                    instance = new FloatWindow();
                }
            }
        }
        return instance;
    }


    private void updateVisibility() {
        // The switch shows or hides whichever window is up.
        WindowView window = smallWindow != null ? smallWindow : bigWindow;
        // show nulls the other field whenever it switches form, so at most one view exists, and
        // nothing happens before the first show.
        if (window == null) return;
        if (visible) {
            window.setVisibility(View.VISIBLE);
        } else {
            window.setVisibility(View.GONE);
        }
    }

    private void removeView(Context context, WindowView view) {
        if (view != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(view);
        }
    }


    private void setTouchAndClick(final WindowManager wm, final Context context, final WindowView view, final int mode) {
        // Drag handling: the window follows the finger, and a gesture counts as a drag only when
        // it lasts more than 200 ms and moves more than 20 px on either axis.
        view.setOnTouchListener(new View.OnTouchListener() {
            float lastX = 0;
            float lastY = 0;
            float moveX = 0;
            float moveY = 0;
            int downX;
            int downY;
            int downWinX;
            int downWinY;
            long downTime = 0L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        // The window position at press time is the base for every move, so each
                        // move sets an absolute place instead of adding small steps.
                        downWinX = layoutParams.x;
                        downWinY = layoutParams.y;
                        lastX = event.getX();
                        lastY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = (int) event.getRawX() - downX;
                        int offsetY = (int) event.getRawY() - downY;
                        layoutParams.x = downWinX + offsetX;
                        layoutParams.y = downWinY + offsetY;
                        if (wm != null) {
                            wm.updateViewLayout(view, layoutParams);
                        }
                        // moveX and moveY hold the finger's travel from the press, which later tells a
                        // drag from a tap. The window moves with the finger, so it is measured on screen.
                        moveX = Math.abs(offsetX);
                        moveY = Math.abs(offsetY);
                        // Returning true keeps each move away from the view's own touch handling.
                        return true;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - downTime;
                        Logger.logInfo("FloatWindowManager", "moveX = " + moveX + " moveY = " + moveY + " moveTime = " + moveTime);
                        // A 250 ms hold with a 30 px move saves the place and consumes the
                        // release, so no click fires. A 150 ms swipe over 100 px still moves the
                        // window, but its place is not saved and the release falls through to the
                        // view, which can fire the click.
                        if (moveTime > 200 && (moveX > 20 || moveY > 20)) {
                            // Saved under SP_X and SP_Y, and createLayoutParams reads them back
                            // the next time the params are built.
                            SpHelper.putInt("SP_X", layoutParams.x);
                            SpHelper.putInt("SP_Y", layoutParams.y);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.appContext.getCount() > 0 ) return;

                try {
                    if (context == null) return;
                    long lastClicked = SpHelper.getLong("KEY_XFC_CLICKED", 0);
                    Intent i = new Intent(context, WelcomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // 3 * 60 * 60 * 1000 is three hours in milliseconds. Only the first click in
                    // each three-hour span carries the JumpPage extra and restarts the span; later
                    // clicks open the welcome screen without it.
                    if (System.currentTimeMillis() - lastClicked > 3 * 60 * 60 * 1000) {
                        i.putExtra("JumpPage", HomeActivity.PAGE_FLOAT_WINDOW);
                        SpHelper.putLong("KEY_XFC_CLICKED", System.currentTimeMillis());
                    }
                    context.startActivity(i);
                    // 上报事件
                    UmengUtil.getInstance().onEventWithUserType(context, "count_click_xfq");

                } catch (Exception e) {
                    // Any failure while starting the activity or reporting the event is printed
                    // and the click is dropped.
                    e.printStackTrace();
                }
            }
        });
    }


    private void show(Context context, int mode) {
        WindowManager wm = getWindowManager(context);
        if (layoutParams == null) {
            layoutParams = createLayoutParams(context);
            // The window type follows the API level: TYPE_APPLICATION_OVERLAY from Android O,
            // TYPE_SYSTEM_ALERT from N, and TYPE_PHONE below that. It replaces the type set in
            // createLayoutParams.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }

        // Switching removes the other view first and creates the new one only if absent, so
        // calling show again with the same mode just looks up its text views again.
        switch (mode) {
            case 0:
                removeView(context, bigWindow);
                bigWindow = null;
                if (smallWindow == null) {
                    smallWindow = new SmallWindowView(context);
                    setBackground(getBackground(context));
                    // With SP_LOC set, the view gets double-tap switching to the other form (the
                    // small view targets mode 1) instead of dragging.
                    if (SpHelper.getBoolean("SP_LOC", false)) {
                        setBigWindowListeners(context, smallWindow, 1);
                    } else {
                        setTouchAndClick(wm, context, smallWindow, 1);
                    }
                    if (wm != null) {
                        wm.addView(smallWindow, layoutParams);
                    }
                }
                // The text views are looked up on every show because they belong to the small view
                // currently attached.
                tvUp = smallWindow.findViewById(R.id.tv_net_up);
                tvDown = smallWindow.findViewById(R.id.tv_net_down);
                updateVisibility();
                reset();
                break;
            case 1:
                removeView(context, smallWindow);
                smallWindow = null;
                if (bigWindow == null) {
                    bigWindow = new BigWindowView(context);
                    setBackground(getBackground(context));
                    if (SpHelper.getBoolean("SP_LOC", false)) {
                        setBigWindowListeners(context, bigWindow, 0);
                    } else {
                        setTouchAndClick(wm, context, bigWindow, 0);
                    }
                    wm.addView(bigWindow, layoutParams);
                }
                mobileRx = bigWindow.findViewById(R.id.tvMobileRx);
                mobileTx = bigWindow.findViewById(R.id.tvMobileTx);
                wlanRx = bigWindow.findViewById(R.id.tvWlanRx);
                wlanTx = bigWindow.findViewById(R.id.tvWlanTx);
                // Filled at once so the big view shows figures as soon as it is added.
                updateTraffic();
                break;
            default:
                break;
        }
    }

    /**
     * When no place is saved (-1 counts as none), the window goes to the right edge at two-thirds
     * of the screen height. For example, a 1080 x 2340 screen gives x = 1080 and y = 1560.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager wm = getWindowManager(context);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.RGBA_8888;
        // These flags keep the window from taking focus and let touches outside it reach the
        // windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int x = SpHelper.getInt("SP_X", -1);
        int y = SpHelper.getInt("SP_Y", -1);
        if (x == -1 || y == -1) {
            x = width;
            y = height * 2 / 3;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        return layoutParams;
    }

    /**
     * The touch listener here times consecutive releases: two within 300 ms switch to the given
     * mode and consume the event; the click of the first waits those 300 ms.
     */
    private void setBigWindowListeners(final Context context, WindowView bigWindow, final int mode) {
        bigWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Two releases 299 ms apart switch form. The reset to 0 means a third
                        // quick release starts a new pair instead of switching again.
                        if (System.currentTimeMillis() - lastClickTime < 300) {
                            lastClickTime = 0;
                            show(context, mode);
                            // Consuming the second release keeps it from producing a click on the
                            // view that is being replaced.
                            return true;
                        } else {
                            lastClickTime = System.currentTimeMillis();
                        }
                        break;
                }
                return false;
            }
        });

        bigWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.appContext.getCount() > 0 ) return;
                if (context == null) return;
                Intent i = new Intent(context, WelcomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(HomeActivity.EXTRA_FROM_FLOAT, true);
                // The page opens only once the double-tap time has passed with no second tap.
                final long tapTime = lastClickTime;
                view.postDelayed(() -> {
                    if (lastClickTime == tapTime) context.startActivity(i);
                }, 300);
            }
        });
    }

    private Drawable getBackground(Context context) {
        int background = SpHelper.getBoolean("SP_BG", false) ? R.drawable.trans_bg : R.drawable.float_bg;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(background);
        } else {
            return context.getResources().getDrawable(background);
        }
    }

    private String formatSpeed(double speed) {
        if (format == null) return "";
        // The input is bytes per second. Values of 1,048,576 and above show megabytes, lower
        // values show kilobytes, and the 0 pattern rounds both: 1536 gives 2K/s and 3,500,000
        // gives 3M/s.
        return speed >= 1024 * 1024 ? format.format(speed / (1024 * 1024)) + "M/s" : format.format(speed / 1024) + "K/s";
    }

    private WindowManager getWindowManager(Context context) {
        // The WindowManager comes from the first context passed in and is reused for every later
        // call.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public boolean isShowing() {
        return bigWindow != null || smallWindow != null;
    }


    public void updateTraffic() {
        // TrafficStats counters are totals since boot, not rates.
        lastRxBytes = TrafficStats.getMobileRxBytes();
        lastTxBytes = TrafficStats.getMobileTxBytes();
        long totalRx = TrafficStats.getTotalRxBytes();
        long totalTx = TrafficStats.getTotalTxBytes();
        // While the big window shows: mobile traffic, and Wi-Fi as the total less mobile.
        if (bigWindow == null) return;
        mobileRx.setText(TrafficUtil.format(lastRxBytes));
        mobileTx.setText(TrafficUtil.format(lastTxBytes));
        // Any non-mobile interface also falls into these Wi-Fi figures.
        wlanRx.setText(TrafficUtil.format(totalRx - lastRxBytes));
        wlanTx.setText(TrafficUtil.format(totalTx - lastTxBytes));
    }


    private void reset() {
    }

    public void updateSpeed(long speedUploadTotal, long speedDownloadTotal) {
        // Only a small-form show sets these fields, so calls made before the first small view do
        // nothing.
        if (tvDown == null || tvUp == null) return;
        updateVisibility();
        reset();
        tvUp.setText(formatSpeed(speedUploadTotal));
        tvDown.setText(formatSpeed(speedDownloadTotal));
    }

    public void setBackground(Drawable drawable) {
        if (bigWindow != null) {
            // setBackground exists from API 16, and older releases use setBackgroundDrawable
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                bigWindow.setBackground(drawable);
            } else {
                bigWindow.setBackgroundDrawable(drawable);
            }
        }
        if (smallWindow != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                smallWindow.setBackground(drawable);
            } else {
                smallWindow.setBackgroundDrawable(drawable);
            }
        }
    }


    public void createWindow(Context context) {
        Logger.logDebug("FloatWindowService", "--createWindow--");
        show(context, 0);
    }
}
