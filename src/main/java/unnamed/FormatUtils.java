package unnamed;

import java.text.DecimalFormat;

/**
 * Number texts for the pages.
 */
public class FormatUtils {

    /** Two decimals, e.g. 0.7 gives "0.70". */
    public static String format(double value) {
        // Rounds half-even by default, so 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(value);
    }
}
