package com.garrilix.common.bean.walk

/** The server's answer to a sign-in withdrawal: "1" when pre-authorised, and the pay type. */
class WithdrawResult {
    /**
     * Null when the server omits it. Compare it with "1" as a string.
     */
    var prepay: String? = null
    /**
     * 0 when the server omits it.
     */
    var txType: Int = 0
}
