package com.garrilix.common.bean

/** One row of the extra-withdrawal progress: its text, and 2 done, 1 current, 0 to come. */
class WithdrawExtraProgressBean {
    var text: String? = null
    /**
     * The default of zero reads as a row still to come.
     */
    var status: Int = 0
}
