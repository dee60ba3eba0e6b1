package com.garrilix.common.bean

/** The withdraw-coin page: the user's gold and what it is worth. */
class WithdrawCoinBean {
    var gold: Int = 0
    /**
     * Money is a Double while gold is whole. Both read zero when absent.
     */
    var money: Double = 0.0
}
