/*
 * Month and day helpers on java.util.Calendar that take months 0-based (0 = January, 11 =
 * December) and wrap results in CalendarMonth values. nextMonth and prevMonth roll the year over
 * at the ends of the range. The day-count and weekday lookups set a fresh Calendar to the given
 * date, and formatDate renders a date with a caller-supplied pattern in the Chinese locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    /**
     * 获取该月的总天数
     */
    public static int getDaysInMonth(CalendarMonth month) {
        return getDaysInMonth(month.getYear(), month.getMonth());
    }

    /**
     * 返回下一个月
     */
    public static CalendarMonth nextMonth(CalendarMonth month) {
        CalendarMonth nextMonth = new CalendarMonth();
        int currentMonth = month.getMonth();
        int nextMonthInt = currentMonth + 1;
        // December is 11, so adding 1 gives 12, which wraps to month 0 of year + 1.
        if (nextMonthInt > 11) {
            nextMonth.setMonth(0);
            nextMonth.setYear(month.getYear() + 1);
        } else {
            nextMonth.setMonth(nextMonthInt);
            nextMonth.setYear(month.getYear());
        }
        return nextMonth;
    }

    /**
     * 获取当前月
     */
    public static CalendarMonth getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The day is fixed at 1, so the result names the month's first day rather than today.
        return new CalendarMonth(year, month, 1);
    }

    /**
     * 获取该月的总天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        // getActualMaximum gives the month's real length, leap years included: month 1 yields 29
        // in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前月上一个月
     */
    public static CalendarMonth prevMonth(CalendarMonth month) {
        CalendarMonth prevMonth = new CalendarMonth();
        int currentMonth = month.getMonth();
        int prevMonthInt = currentMonth - 1;
        // January is 0, so subtracting 1 gives -1, which wraps to December (11) of year - 1.
        if (prevMonthInt < 0) {
            prevMonth.setMonth(11);
            prevMonth.setYear(month.getYear() - 1);
        } else {
            prevMonth.setMonth(prevMonthInt);
            prevMonth.setYear(month.getYear());
        }
        return prevMonth;
    }

    /**
     * 获取当前月第一天是星期几
     */
    public static int getFirstWeekDay(int year, int month) {
        return getWeekDay(year, month, 1);
    }

    /**
     * 获取当前日期是星期几
     */
    public static int getWeekDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives Sunday = 0
        // and Saturday = 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取昨天的日期
     */
    public static CalendarMonth getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Going back a day on the 1st moves into the month (and year) before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new CalendarMonth(year, month, day);
    }

    public static CalendarMonth getToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new CalendarMonth(year, month, day);
    }

    public static String formatDate(int year, int month, int dayOfMonth, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
        // Calendar.set leaves the current time of day in place, so patterns with hour or minute
        // fields show the time of the call.
        return format.format(new Date(calendar.getTimeInMillis()));
    }
}
