package com.garrilix.common.bean

/** The one-off target (RTA) payout: the money paid. */
class TargetWithdrawResultBean {
    /**
     * Kept as the server's text, and null when the answer has no money.
     */
    var money: String? = null
}
