package unnamed;

/** Told how an Alipay sign-in ended. */
public interface AlipayLoginCallback {
    void onAlipayLoginSuccess();

    /**
     * A failure carries a message. A success carries none.
     */
    void onAlipayLoginFail(String msg);
}
