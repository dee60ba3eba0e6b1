package com.garrilix.walk.utils;

/**
 * Lenient number parsing for user input and stored texts.
 */
public class NumberUtil {

    /** The integer part of the text ("12.5" gives 12), or 0 when it holds no number. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal or exponent text falls back to double; the cast drops the fraction
                // toward zero and clamps beyond int range.
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
