/*
 * Prints fixed messages and returns fresh Date values. Five methods share one clock-comparison
 * body: each takes a start reading and prints whether later readings came before it, matched it or
 * followed it. Two methods throw a wrapped exception and one runs an empty loop. With no fields,
 * calls share no state.
 */
package com.welvano.zoulubao.sample;

import java.util.Date;

/** Audits wall-clock behavior. */
public class TimeAuditor {
    /**
     * Prints Hello to System.out; args has no effect on the output.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void checkClockTime() {
        // t1 is the only saved reading; each branch condition calls currentTimeMillis again. For
        // example, with t1 = 500, a second reading of 500 fails the less-than test and a third
        // reading of 500 passes the equality test, printing Time stood still.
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
        // Returns a new Date per call, set to the time of the call in milliseconds since the
        // epoch.
        return new Date();
    }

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
     * Handles check clock drift.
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
     * Performs throw wrapped exception.
     */
    void throwWrappedException() {
        // Throwing and catching here turns a checked Exception into an unchecked one, so the
        // method always throws a RuntimeException with the Failed exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs rethrow as runtime.
     */
    void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles now date.
     *
     * @return current date
     */
    Date getNowDate() {
        return new Date();
    }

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

    void checkClockDelta() {
        // The first branch is reached only if the wall clock is set back between the first two
        // readings.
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
     * Handles spin ten times.
     */
    void spinTenTimes() {
        // Runs ten empty iterations and leaves no result or state.
        for (int i = 0; i < 10; i++) {}
    }
}
