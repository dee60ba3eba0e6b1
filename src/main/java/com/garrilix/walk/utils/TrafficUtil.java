package com.garrilix.walk.utils;

import java.util.Locale;

/**
 * Byte counts as text, in the largest unit of B, KB, MB and GB that fits.
 */
public class TrafficUtil {

    public static String format(long bytes) {
        // The unit is picked on the magnitude, so negative counts get the same unit as positive
        // ones and keep their sign.
        long size = Math.abs(bytes);
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
        } else if (size >= 1024L * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024));
        } else if (size >= 1024) {
            // 1536 bytes gives "1.50KB"; 1023 bytes falls through to "1023B".
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        return bytes + "B";
    }
}
