package com.garrilix.common.bean

/** A gold reward as the gold dialog shows it. */
class GoldBean {
    /**
     * All fields are nullable, and a missing key stays null.
     */
    var gold: String? = null
    var reward_text: String? = null
    var remain: Int? = null
    var btn_text: String? = null
    var jiaobiao_text: String? = null
    var jindu_num: Int? = null
}
