/*
 * Holds two greeting printers, a fresh-Date getter, two clock-reading checks and six methods that
 * each end by throwing an unchecked exception. There are no fields, so nothing is shared between
 * calls.
 */
package com.welvano.zoulubao.sample;

import java.util.Date;

/** Checks wall-clock behavior. */
public class ErrorWrapper {
    /**
     * Writes Hello and a line break to System.out regardless of args.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Performs rethrow wrapped.
     */
    void rethrowWrapped() {
        // The checked Exception is thrown and caught in the same method, so the method always ends
        // by throwing a RuntimeException whose cause is an Exception with message Failed. Callers
        // need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles raise checked.
     */
    void raiseChecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns system date.
     *
     * @return current date
     */
    Date getSystemDate() {
        // Each call builds a new Date set to the current millisecond.
        return new Date();
    }

    /**
     * Checks check clock skew.
     */
    void checkClockSkew() {
        // Each test takes a fresh reading: t1 first, a second value for the less-than test, then a
        // third for the equality test. So t1 and the second reading can be equal and still reach
        // the last branch if the third reading has moved on.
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
     * Handles throw checked as runtime.
     */
    void throwCheckedAsRuntime() {
        // Ends the same way as rethrowWrapped: a caller that catches RuntimeException reaches the
        // original Exception through getCause().
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Raises wrapped error.
     */
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles throw as runtime.
     */
    void throwAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Executes raise wrapped exception.
     */
    void raiseWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
