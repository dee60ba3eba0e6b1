package unnamed;

/** Told how binding an Alipay account for the sign-in withdrawal ended. */
public interface SignInBindListener {
    /**
     * Called once the Alipay account is bound for the withdrawal.
     */
    void onAlipayBindSuccess();

    void onBindError(String errorMsg);
}
