package unnamed

import com.common.withdraw.tixian.WithdrawParam

/** A withdrawal's fields in one line for the log. */
object WithdrawLogUtil {
    /**
     * Callable from Java as a static method; a null bean gives "null".
     */
    @JvmStatic
    fun describe(bean: WithdrawParam?): String = bean?.run {
        "withdrawId=$withdrawId money=$money txType=$txType mode=${getWithdrawMode()} captcha=$isVerifyCaptcha phone=$isVerifyPhone zfb=$isBindZfb"
    } ?: "null"
}
