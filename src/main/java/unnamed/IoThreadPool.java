/*
 * Supplies one process-wide thread pool for background work, built lazily on the first request.
 * getExecutor is synchronized so that concurrent first calls cannot create two pools. The pool
 * queues work on the shared workQueue and names its threads through PoolThreadFactory.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IoThreadPool {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads and a maximum of 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = 2 * cpuCount + 1;
    private static ExecutorService executor;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();

    public synchronized static ExecutorService getExecutor() {

        if (executor == null) {
            executor = createExecutor();
        }

        return executor;
    }

    private static ExecutorService createExecutor() {
        // The queue has no capacity bound, so once the core threads are busy, new tasks wait in
        // the queue rather than adding threads. The one-second keep-alive applies only to threads
        // above the core count. The discard-oldest handler is reached only for tasks rejected
        // after shutdown.
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS,
                workQueue, new PoolThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static class PoolThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        /**
         * poolNumber counts factories and this counter counts threads across all factories, while
         * threadNumber counts per factory. For example, the first thread of the first factory is
         * named pool-1-thread-1-threadTotal-1.
         */
        private static final AtomicInteger totalThreadCounter = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber;
        private final String namePrefix;

        PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            threadNumber = new AtomicInteger(1);
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement() + "-threadTotal-" + totalThreadCounter.getAndIncrement(), 0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here to keep pool threads non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }
}
