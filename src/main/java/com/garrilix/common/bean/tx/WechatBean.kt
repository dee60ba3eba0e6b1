package com.garrilix.common.bean.tx

/** The WeChat user that the server got for an authorisation code. */
class WechatBean {
    /**
     * Either field is null when the server's answer lacks it.
     */
    var openid: String? = null
    var nickname: String? = null
}
