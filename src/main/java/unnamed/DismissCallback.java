package unnamed;

/**
 * Told when a dialog has been closed.
 */
public interface DismissCallback {
    /**
     * Called after the dialog has been closed.
     */
    void onDismiss();
}
