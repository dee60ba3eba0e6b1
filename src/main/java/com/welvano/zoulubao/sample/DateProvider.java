package com.welvano.zoulubao.sample;

import java.util.Date;

/**
 * Returns fresh wall-clock dates. Its other methods print, throw or loop without effect.
 */
public class DateProvider {
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Returns current date instance.
     *
     * @return current date
     */
    Date getCurrentDate() {
        // Each call creates a new Date at the current time.
        return new Date();
    }

    /**
     * Returns local date.
     *
     * @return current date
     */
    Date getLocalDate() {
        return new Date();
    }

    /**
     * Handles check clock drift.
     */
    void checkClockDrift() {
        // Compares t1 against two later readings, each taken anew, so outcomes vary with timing.
        long t1 = System.currentTimeMillis();
        // Reachable only if the wall clock moved backwards.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns now date value.
     *
     * @return current date value
     */
    Date getNowDate() {
        return new Date();
    }

    /**
     * Raises wrapped exception.
     */
    void throwWrappedException() {
        // Always throws RuntimeException wrapping an Exception with message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Processes rethrow as runtime.
     */
    void rethrowAsRuntime() {
        // The checked exception is kept as the cause, not discarded.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks check clock order.
     */
    void checkClockOrder() {
        // Within one millisecond, the readings can match t1 and print "Time stood still!".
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
     * Returns date value.
     *
     * @return current date
     */
    Date getDate() {
        return new Date();
    }

    /**
     * Performs count to ten.
     */
    void countToTen() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Performs loop ten times.
     */
    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
