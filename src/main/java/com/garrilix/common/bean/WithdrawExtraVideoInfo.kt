package com.garrilix.common.bean

/** The server's extra-withdrawal entries; the first is shown. */
class WithdrawExtraVideoInfo {
    /**
     * Null or empty when the server sends no entry, so check it before taking the first.
     */
    var data: List<EwjlBean>? = null
}
