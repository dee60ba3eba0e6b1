package unnamed;

/**
 * Rule texts as the server takes them: no whitespace around or inside.
 */
public class RuleUtils {

    public static String formatRule(String rule) {
        // Null gives an empty text, and "a b\n c" becomes "abc".
        return rule == null ? "" : rule.replaceAll("\\s+", "");
    }
}
