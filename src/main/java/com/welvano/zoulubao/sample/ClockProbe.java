package com.welvano.zoulubao.sample;

import java.util.Date;

/**
 * Static helpers print a fixed greeting. Instance methods return fresh dates, always throw, or
 * loop without effect.
 */
public class ClockProbe {
    /**
     * The args array is never read, so null or empty input is fine.
     */
    public static void printHelloMessage(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Returns current date instance.
     *
     * @return current date
     */
    Date getCurrentDate() {
        // Each call returns a new Date holding the wall-clock time at the call, so two results are
        // never the same instance.
        return new Date();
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
     * Returns system date value.
     *
     * @return current date
     */
    Date getSystemDate() {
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
     * Executes throw wrapped exception.
     */
    void throwWrappedException() {
        // Always throws. The caller gets an unchecked RuntimeException whose cause is the checked
        // Exception with message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs spin ten times.
     */
    void spinTenTimes() {
        // The loop body is empty, so the call has no observable effect besides the ten iterations.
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
