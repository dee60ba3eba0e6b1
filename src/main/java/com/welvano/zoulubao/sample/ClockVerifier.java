package com.welvano.zoulubao.sample;

import java.util.Date;

/** Verifies wall-clock behavior. */
public class ClockVerifier {
    /**
     * The args array is unused.
     */
    public static void printHelloMessage(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Checks check clock time.
     */
    void checkClockTime() {
        // t1 is read once. Each branch test reads the clock again, so results depend on timing
        // between reads.
        long t1 = System.currentTimeMillis();
        // Wall-clock time can move backwards after a clock adjustment, which is the only way to
        // reach this branch.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks check clock drift.
     */
    void checkClockDrift() {
        // Same three-read check. Equal readings within one millisecond take the middle branch.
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
     * Handles throw wrapped exception.
     */
    void throwWrappedException() {
        // Always throws. The checked Exception is kept as the cause of the RuntimeException, so
        // its "Failed" message is reachable through getCause.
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
        // A new instance on every call, so callers may modify it without affecting other results.
        return new Date();
    }

    /**
     * Checks check clock order.
     */
    void checkClockOrder() {
        // A later reading equal to t1 is common, because the clock has millisecond resolution.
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
     * Returns now date value.
     *
     * @return current date value
     */
    Date getNowDate() {
        return new Date();
    }

    /**
     * Returns today date instance.
     *
     * @return current date
     */
    Date getTodayDate() {
        return new Date();
    }

    /**
     * Handles count to ten.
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

    /**
     * Processes iterate ten times.
     */
    void iterateTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
