package com.welvano.zoulubao.sample;

import java.util.Date;

/**
 * Returns fresh dates. The other methods always throw or do nothing.
 */
public class TimeSampler {
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Executes throw wrapped exception.
     */
    void throwWrappedException() {
        // Always throws RuntimeException with the "Failed" exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns start date.
     *
     * @return current date
     */
    Date getStartDate() {
        // Returns the current time at each call, not a fixed start.
        return new Date();
    }

    /**
     * Executes check clock time.
     */
    void checkClockTime() {
        // Each branch test reads the clock anew against the single t1.
        long t1 = System.currentTimeMillis();
        // Reachable only if the wall clock was set back.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns now date instance.
     *
     * @return current date
     */
    Date getNowDate() {
        return new Date();
    }

    /**
     * Returns today date value.
     *
     * @return current date value
     */
    Date getTodayDate() {
        return new Date();
    }

    /**
     * Returns system date.
     *
     * @return current date
     */
    Date getSystemDate() {
        return new Date();
    }

    /**
     * Handles get local date.
     *
     * @return current date
     */
    Date getLocalDate() {
        return new Date();
    }

    /**
     * Raises wrapped.
     */
    void rethrowWrapped() {
        // Never returns normally.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs count to ten.
     */
    void countToTen() {
        // Empty loop with no side effects.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Performs loop ten times.
     */
    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
