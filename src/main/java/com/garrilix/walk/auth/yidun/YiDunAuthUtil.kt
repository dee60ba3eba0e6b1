package com.garrilix.walk.auth.yidun

import android.app.Activity
import com.netease.nis.quicklogin.QuickLogin

/**
 * One-click phone verification for the sign-in withdrawal: start() hands the result handler the
 * token and the account (the phone number), both empty when the one-click login gives none.
 */
class YiDunAuthUtil private constructor() {

    private var quickLogin: QuickLogin? = null
    /**
     * The default handler does nothing, so results are dropped until setOnResult is called.
     */
    private var onResult: (token: String, accountId: String) -> Unit = { _, _ -> }

    companion object {
        /**
         * There is one instance for the process. init must run before start, or start reports
         * empty strings.
         */
        private val util = YiDunAuthUtil()

        fun getInstance(): YiDunAuthUtil = util
    }

    fun init(activity: Activity) {
        quickLogin = QuickLogin.getInstance(activity)
    }

    fun setOnResult(onResult: (token: String, accountId: String) -> Unit) {
        this.onResult = onResult
    }

    fun start() {
        // Without init, this reports an empty token and account at once, on the calling thread.
        val login = quickLogin ?: return onResult("", "")
        // The callback's two values are swapped into the handler's order: token first, then the
        // account.
        login.onePass { phone, token -> onResult(token, phone) }
    }
}
