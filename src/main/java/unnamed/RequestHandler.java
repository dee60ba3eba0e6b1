package unnamed;

/**
 * NetworkRequest's GET and POST outcomes, without data.
 */
public interface RequestHandler {

    /**
     * Success callbacks carry no data; only failures get a message.
     */
    void onGetSuccess();

    void onPostSuccess();

    void onGetFailure(String message);

    void onPostFailure(String message);
}
