package com.garrilix.common.event

/** Positions of reward videos: a finished video is reported under its position. */
object EventBusKeys {
    /**
     * A finished video is matched to its caller by this number alone, so every value must stay
     * distinct.
     */
    const val HOME_TASK = 1001
    const val SIGN_IN_POSITION = 1002
    const val HOME_SIGN_IN = 1003
    const val REWARD_COIN = 1004
    const val EXTRA_VIDEO_TASK = 1005
    const val WECHAT_LOGIN_POSITION = 1006
    /** The type of the HomeSignInEvent that tells a REWARD_COIN video ended. */
    const val AD_VIDEO_END = 1007
}
