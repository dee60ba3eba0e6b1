package unnamed;

/** A request still on its way, which a page drops when it closes. */
public interface PendingRequest {
    /**
     * Drops the request; a page calls it when it closes.
     */
    void cancel();
}
