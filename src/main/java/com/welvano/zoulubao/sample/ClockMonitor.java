/*
 * Every method writes to standard output, returns a fresh Date, or does nothing visible. Two
 * static methods print a fixed greeting, four instance methods compare clock readings and print
 * which way time seemed to move, and four run an empty loop. There are no fields, so calls share
 * no state and may come in any order.
 */
package com.welvano.zoulubao.sample;

import java.util.Date;

/** Monitors wall-clock behavior. */
public class ClockMonitor {
    /**
     * Writes one line, Hello, to System.out; the output does not depend on args.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Checks check clock time.
     */
    void checkClockTime() {
        // Only t1 is saved; each condition below takes its own reading, so the less-than test uses
        // a second reading and the equality test a third. With t1 = 1000 and later readings of
        // 1001, both tests fail and the moving-forward line prints.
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
     * Returns current date instance.
     *
     * @return current date
     */
    Date getCurrentDate() {
        // The Date holds the millisecond at which it is built, so calls a few milliseconds apart
        // give different values.
        return new Date();
    }

    /**
     * Executes check clock drift.
     */
    void checkClockDrift() {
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
     * Executes check clock order.
     */
    void checkClockOrder() {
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
     * Handles check clock skew.
     */
    void checkClockSkew() {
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
     * Handles count to ten.
     */
    void countToTen() {
        // Counts i from 0 to 9 with an empty body; nothing is stored or returned, so the call has
        // no visible effect.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Executes loop ten times.
     */
    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }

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
