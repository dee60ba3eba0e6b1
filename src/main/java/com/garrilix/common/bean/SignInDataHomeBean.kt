package com.garrilix.common.bean

/** The 7-day sign-in: one entry a day, and whether an Alipay account is bound. */
class SignInDataHomeBean {
    /**
     * Null when the server sends no days. For the 7-day sign-in it is expected to hold seven
     * entries.
     */
    var daily_gold: List<DailyGold>? = null
    var bind_zfb: Boolean? = null
    /**
     * Stays false when the key is missing.
     */
    var signed_finish: Boolean = false

    /** One day of the sign-in: its reward, whether it is today and signed, and its withdrawal data. */
    class DailyGold {
        var is_today: Boolean = false
        /**
         * An Int, not a Boolean, so test it against a number.
         */
        var is_signed: Int = 0
        /** 1 while a reward video must be watched before the day's reward. */
        var jlsp_num: Int? = null
        var money: String? = null
        var bind_zfb: Boolean = false
        var txType: Int = 0
        var isPer: Boolean = false
        var is_verify_captcha: Boolean? = null
        var is_verify_phone: Boolean? = null
        var captcha_id: String? = null
        var verify_mode: String? = null
        var withdraw_id: String? = null
        var type: String? = null
    }
}
