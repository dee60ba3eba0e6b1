package com.common.withdraw.util

import android.app.Activity
import com.netease.nis.quicklogin.QuickLogin

/**
 * One-click phone verification for the withdraw flow: the phone number and its token, both empty
 * when the one-click login gives none.
 */
class YiDunAuthUtil private constructor() {

    private var quickLogin: QuickLogin? = null

    companion object {
        /**
         * One instance for the whole app. It keeps the QuickLogin from the most recent init.
         */
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance(): YiDunAuthUtil = instance
    }

    /** onReady runs once the one-click login is set up for the activity. */
    fun init(activity: Activity, onReady: () -> Unit) {
        quickLogin = QuickLogin.getInstance(activity)
        // onReady runs at once on the caller's thread, right after the QuickLogin is taken.
        onReady()
    }

    fun verifyPhone(onResult: (phone: String, token: String) -> Unit) {
        // Before init, the callback still runs, with both the phone and the token empty.
        val login = quickLogin ?: return onResult("", "")
        login.onePass { phone, token -> onResult(phone, token) }
    }
}
