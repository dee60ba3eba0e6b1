package com.welvano.zoulubao.sample;

import java.util.Date;

/**
 * Several methods here always throw. The rest print, return new dates or loop without effect.
 */
public class ExceptionThrower {
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Raises wrapped exception.
     */
    void throwWrappedException() {
        // Every call throws RuntimeException with cause message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Raises as runtime.
     */
    void rethrowAsRuntime() {
        // Wraps the checked exception so no throws clause is needed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Up to three clock reads. The equality test uses a newer reading than the first comparison.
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
     * Returns current date instance.
     *
     * @return current date
     */
    Date getCurrentDate() {
        // A new Date per call, set to the current time.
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
     * Handles throw as runtime.
     */
    void throwAsRuntime() {
        // Always throws on every call.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns system date value.
     *
     * @return current date
     */
    Date getSystemDate() {
        return new Date();
    }

    /**
     * Runs count to ten.
     */
    void countToTen() {
        // Empty loop with no side effects.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Handles spin ten times.
     */
    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Processes iterate ten times.
     */
    void iterateTenTimes() {
        for (int i = 0; i < 10; i++) {}
    }
}
