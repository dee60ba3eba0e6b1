package unnamed;

/** A withdrawal that can run again once a missing step has been done. */
public interface WithdrawRetryable {
    /**
     * Called once the missing step has succeeded, for example after Alipay is bound.
     */
    void onRetry();
}
