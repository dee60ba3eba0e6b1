package com.today.step.lib;

// Stand-in for TodayStepCounter's step conversions, SportStepJsonUtils (com.today.step.lib, not served),
// for an average stride of 0.7 m, 100 steps a minute and 0.04 kcal a step.

public class SportStepJsonUtils {

    /** Kilometres walked. */
    public static double getDistanceByStep(int steps) {
        return getMetersByStep(steps) / 1000;
    }

    /** Seconds walked. */
    public static int getSecondsByStep(int steps) {
        return steps * 60 / 100;
    }

    /** Kilocalories burnt. */
    public static double getCalorieByStep(int steps) {
        return steps * 0.04;
    }

    /** Metres walked. */
    public static double getMetersByStep(int steps) {
        return steps * 0.7;
    }
}
