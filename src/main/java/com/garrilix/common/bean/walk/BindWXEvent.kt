package com.garrilix.common.bean.walk

/** WeChat's authorisation code, and the position (after "wechat_sdk_bind_" in the state) that asked for it. */
class BindWXEvent(val code: String?, val position: String?)
