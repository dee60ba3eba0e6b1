package unnamed;

/** Told how signing in with Alipay ended. */
public interface SignInCallback {
    void onSignInSuccess();

    /**
     * error is the failure text of the Alipay sign-in.
     */
    void onSignInFailed(String error);
}
