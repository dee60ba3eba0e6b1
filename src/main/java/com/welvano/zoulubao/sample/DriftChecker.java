package com.welvano.zoulubao.sample;

import java.util.Date;

/** Checks wall-clock behavior. */
public class DriftChecker {
    /**
     * Runs check clock time.
     */
    void checkClockTime() {
        // The else-if reads the clock a third time, so the "stood still" test compares t1 with a
        // newer reading than the first check used.
        long t1 = System.currentTimeMillis();
        // System.currentTimeMillis follows the wall clock, which can be set backwards, so this
        // branch is reachable.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns last date instance.
     *
     * @return current date
     */
    Date getLastDate() {
        // Returns the current time, not any stored earlier date.
        return new Date();
    }

    /**
     * Checks check clock drift.
     */
    void checkClockDrift() {
        // Up to three clock reads happen. Each comparison uses a fresh reading against the same
        // t1.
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
        // Within one millisecond all reads can be equal, which prints "Time stood still!".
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
     * Returns new date value.
     *
     * @return current date
     */
    Date getNewDate() {
        return new Date();
    }

    /**
     * Returns creation date.
     *
     * @return current date
     */
    Date getCreationDate() {
        return new Date();
    }

    /**
     * Returns instant date instance.
     *
     * @return current date
     */
    Date getInstantDate() {
        return new Date();
    }

    /**
     * Handles count to ten.
     */
    void countToTen() {
        // Empty body, no side effects.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Runs loop ten times.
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
     * Handles spin ten times.
     */
    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
