package unnamed;

/**
 * Told the month a calendar has moved to.
 */
public interface OnMonthChangedListener {
    /**
     * Called with the calendar month that has just come into view.
     */
    void onMonthChanged(CalendarMonth calendarMonth);
}
