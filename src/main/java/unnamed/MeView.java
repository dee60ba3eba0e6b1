package unnamed;

import java.util.List;

/**
 * Receives the "me" list, or an error, with the request code.
 */
public interface MeView {

    void showMeList(List<Object> list, int code);

    /**
     * Called instead of showMeList when loading fails.
     */
    void showError(String message, int code);
}
