package unnamed;

/**
 * Callback that receives a numeric result code together with a message.
 */
public interface ResultCallback
{
    void onResult(int code, String message);
}
