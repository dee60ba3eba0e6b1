package com.garrilix.walk.utils;

import java.util.Locale;

/**
 * Gold as money: GOLD_PER_YUAN gold make one yuan.
 */
public class GoldUtils {

    public static final int GOLD_PER_YUAN = 10000;

    /** The yuan that the gold makes, with two decimals ("12345" gold gives "1.23"). */
    public static String formatGold(int gold) {
        // Locale.US keeps the decimal point a dot in any device language; negative gold shows a
        // minus.
        return String.format(Locale.US, "%.2f", gold / (double) GOLD_PER_YUAN);
    }
}
