package com.garrilix.common.bean.tx;

/** The server's answer to a withdrawal: its tips, and the pay type it went to. */
public class UserWithdrawResultBean {
    private int txType;
    /**
     * Either tip may be null when the server sends none.
     */
    private String withdraw_tips;
    private String withdraw_tips2;

    public void setTxType(int txType) {
        this.txType = txType;
    }

    public String getWithdraw_tips() {
        return withdraw_tips;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }
}
