package unnamed;

/**
 * Result of a data request: the data with its status code, or a failure message with its code.
 */
public interface DataCallback<T> {

    void onDataLoaded(T data, int code);

    /**
     * Called instead of onDataLoaded; the code lets callers tell failures apart.
     */
    void onDataFailed(String message, int code);
}
