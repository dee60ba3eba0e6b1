package com.today.step.lib;

// Stand-in for TodayStepCounter's step conversions (obfuscated names as called), for an average
// stride of 0.7 m, 100 steps a minute and 0.04 kcal a step.

public class u10e2 {

    /** Kilometres walked. */
    public static double ల(int steps) {
        return ಡ(steps) / 1000;
    }

    /** Seconds walked. */
    public static int ఖ(int steps) {
        return steps * 60 / 100;
    }

    /** Kilocalories burnt. */
    public static double డ(int steps) {
        return steps * 0.04;
    }

    /** Metres walked. */
    public static double ಡ(int steps) {
        return steps * 0.7;
    }
}
