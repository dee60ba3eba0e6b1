/*
 * Single-method listener that receives a CalendarMonth on each update.
 */
package unnamed;

public interface ValueUpdateListener {

    void onUpdate(CalendarMonth state);
}
