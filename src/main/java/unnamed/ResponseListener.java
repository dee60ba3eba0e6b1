package unnamed;

/**
 * SimpleRequest's result: the data, or the failure code and message.
 */
public interface ResponseListener {

    /**
     * data is untyped; the receiver casts it to what it expects.
     */
    void onSuccess(Object data);

    void onFailure(int code, String message);
}
