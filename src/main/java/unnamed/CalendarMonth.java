/*
 * Plain holder of a year, a zero-based month and a day; day has no setter, so only the
 * three-argument constructor sets it.
 */
package unnamed;

/**
 * A day of the check-in calendar; month is zero-based as in Calendar.
 */
public class CalendarMonth {
    private int year;
    private int month;
    private int day;

    /**
     * Leaves all three fields at 0.
     */
    public CalendarMonth() {
    }

    public CalendarMonth(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }
}
