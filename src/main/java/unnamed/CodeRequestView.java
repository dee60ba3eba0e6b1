package unnamed;

/**
 * Receives the invite code submission's result, or its error.
 */
public interface CodeRequestView {

    /**
     * Called with the submission's result and a status code.
     */
    void showResult(Object data, int code);

    /**
     * Called instead of showResult when the submission fails.
     */
    void showError(String message, int code);
}
