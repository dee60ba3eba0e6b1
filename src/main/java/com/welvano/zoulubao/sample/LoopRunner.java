package com.welvano.zoulubao.sample;

import java.util.Date;

/**
 * Mostly no-op loops, clock checks and methods that always throw.
 */
public class LoopRunner {
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Throws wrapped exception.
     */
    void throwWrappedException() {
        // Never returns normally. The RuntimeException carries the checked "Failed" exception as
        // its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns current date instance.
     *
     * @return current date
     */
    Date getCurrentDate() {
        return new Date();
    }

    /**
     * Returns old date value.
     *
     * @return current date value
     */
    Date getOldDate() {
        // Despite the name, this returns the current time, not an earlier one.
        return new Date();
    }

    /**
     * Checks check clock time.
     */
    void checkClockTime() {
        // Each condition reads the clock again. Only t1 is fixed.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks check clock order.
     */
    void checkClockOrder() {
        // The backwards branch needs a wall-clock adjustment between reads.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs count to ten.
     */
    void countToTen() {
        // Empty body, so nothing changes.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Performs loop ten times.
     */
    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Processes iterate ten times.
     */
    void iterateTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Processes spin ten times.
     */
    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
