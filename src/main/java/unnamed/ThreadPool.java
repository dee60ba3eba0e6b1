package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background execution for ThreadHelper on the shared IoThreadPool; delayed tasks wait on one
 * scheduler thread and then go to the pool.
 */
public class ThreadPool {

    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        IoThreadPool.getExecutor().execute(task);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        // The scheduler thread only waits and hands over; the task itself runs on the
        // IoThreadPool.
        scheduler.schedule(() -> execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }
}
