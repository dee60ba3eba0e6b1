/*
 * Shows a fixed layout when the activity is created. Its other methods print fixed text, run empty
 * loops, compare clock readings or throw a wrapped exception, and onCreate calls none of them.
 */
package com.welvano.zoulubao.sample;

import android.app.Activity;
import android.os.Bundle;

import com.welvano.zoulubao.R;

public class SampleActivity extends Activity {

    /**
     * Counts i from 0 to 9 without doing anything in the body.
     */
    void countToTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void iterateTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always ends by throwing a RuntimeException that wraps a checked Exception with message
     * Failed.
     */
    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the activity sets up its views;
        // if it is skipped, the framework throws.
        super.onCreate(savedInstanceState);
        // Inflates the named layout resource and makes it the whole content of this activity.
        setContentView(R.layout.zoulubao_com_welvano_zoulubao_xamxqdc55_activity_bmkbgb1);
    }
    void checkClockTime() {
        // Both tests take new readings, so the equality test compares a third reading with t1, not
        // the second one.
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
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

    public static void printHelloMessage(String[] args) {
        System.out.println("Hello");
    }

}
