/*
 * Builds random texts by drawing each character on its own from an alphabet with SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Random texts: request nonces and guest-name digits.
 */
public class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRandomString(int length) {
        return random(CHARS, length);
    }

    public static String randomDigits(int length) {
        return random("0123456789", length);
    }

    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(chars.length()) gives an index from 0 to length-1, so each character of the
            // alphabet is equally likely. A length of 0 gives an empty string.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
