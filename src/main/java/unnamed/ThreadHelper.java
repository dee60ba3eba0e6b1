/*
 * Static helpers that run a Task on the main thread through a Handler on the main looper, or on
 * ThreadPool, either at once or after a delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    /**
     * Created when the class loads, so the first use of ThreadHelper needs a main looper to exist.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Task task, long delayMillis) {
        if (mainHandler == null) {
            return;
        }
        // The delay is in milliseconds, and the task then runs on the main thread.
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runInBackground(Task task) {
        ThreadPool.execute(task);
    }

    public static void post(Task task) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(task);
    }

    public static void runInBackgroundDelayed(Task task, long delayMillis) {
        ThreadPool.executeDelayed(task, delayMillis);
    }

}
