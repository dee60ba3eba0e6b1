package unnamed;

/**
 * Told the day tapped in a calendar month.
 */
public interface OnDateClickListener {
    /**
     * Gets the tapped day as its year, month and day numbers.
     */
    void onDateClicked(int year, int month, int day);
}
