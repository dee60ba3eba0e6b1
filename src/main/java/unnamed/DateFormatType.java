package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns for CalendarUtil.formatDate, and today's date in the day pattern.
 */
public class DateFormatType {

    public static final String FULL_DATE = "yyyy-MM-dd";
    public static final String YEAR_MONTH = "yyyy-MM";

    public static String getCurrentDate() {
        // A new formatter on each call, because SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat(FULL_DATE, Locale.CHINA).format(new Date());
    }
}
