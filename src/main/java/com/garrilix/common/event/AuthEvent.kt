package com.garrilix.common.event

/** An Alipay authorisation that succeeded: what the server needs to bind the account. */
class AuthEvent {
    /**
     * All three fields stay null until set.
     */
    var userId: String? = null
    var alipayOpenId: String? = null
    var authCode: String? = null
}
