package unnamed;

/** Told how binding an Alipay account ended. */
public interface AlipayBindListener {
    void onAlipayBindSuccess();

    /**
     * A failure carries a message. A success carries none.
     */
    void onAlipayBindFailed(String msg);
}
