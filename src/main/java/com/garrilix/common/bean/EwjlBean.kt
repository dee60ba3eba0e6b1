package com.garrilix.common.bean

/** The extra withdrawal: videos needed and watched, and the withdrawal they unlock. */
class EwjlBean {
    /**
     * Every field is nullable, so a key the server leaves out stays null.
     */
    var remain_num: Int? = null
    var needNum: Int? = null
    var finishNum: Int? = null
    var withdrawId: String? = null
    var captchaId: String? = null
    var isVerifyCaptcha: Boolean? = null
    var isVerifyPhone: Boolean? = null
    var money: Float? = null
    var type: String? = null
    var verifyMode: String? = null
    var bind_wx: Boolean? = null
    var bind_zfb: Boolean? = null
}
