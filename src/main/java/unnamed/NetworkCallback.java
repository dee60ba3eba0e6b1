package unnamed;

/**
 * NetworkRequest's result with the request type (211 PUT, 212 GET, 213 POST).
 */
public interface NetworkCallback {

    void onSuccess(Object data, int type);

    /**
     * type is the request's method code, 211 to 213, as in onSuccess.
     */
    void onFailure(String message, int type);
}
