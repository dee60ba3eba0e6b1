/*
 * Runs an Alipay authorization for an activity and reports the outcome through one of two
 * callbacks. authV2 checks its inputs, shows a loading indicator, runs the blocking AuthTask in a
 * coroutine, then switches to the main thread to hide the indicator. There it parses the raw
 * result into AuthResult and either passes an AuthEvent to successBack or calls failBack.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.AppConfig
import com.garrilix.common.event.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtil

object AliAuthHelper {

    fun authV2(
        activity: Activity,
        authInfo: String?,
        successBack: (AuthEvent) -> Unit,
        failBack: () -> Unit
    ) {
        // A dead activity or a null or empty auth string calls failBack at once, before any
        // loading indicator is shown.
        if (!ActivityUtil.isAlive(activity) || authInfo.isNullOrEmpty()) {
            failBack.invoke()
            return
        }
        // AuthTask.authV2 blocks until the user finishes in Alipay, so it runs off the main
        // thread; the loading indicator is shown before, on the caller's thread.
        AppConfig.showLoading(true)
        GlobalScope.launch {
            val authTask = AuthTask(activity)
            val authResult = authTask.authV2(authInfo, true)
            withContext(Dispatchers.Main) {
                AppConfig.showLoading(false)
                val authResultData = AuthResult(authResult, true)
                // Both values must match; a status of "9000" with any other code still goes to
                // failBack.
                if (authResultData.resultStatus == "9000" && authResultData.resultCode == "200") {
                    val authEvent = AuthEvent().apply {
                        userId = authResultData.userId
                        alipayOpenId = authResultData.alipayOpenId
                        authCode = authResultData.authCode
                    }
                    successBack.invoke(authEvent)
                    Log.d("payV2", "authInfo = $authResultData")
                } else {
                    failBack.invoke()
                    Log.d("payV2", "authInfo = ${authResultData.resultStatus}")
                }
            }
        }
    }
}
