package unnamed;

/**
 * A unit of work that ThreadHelper runs on the main thread or hands to ThreadPool.
 */
public abstract class Task implements Runnable {
}
