package unnamed

import android.app.Activity
import com.common.withdraw.tixian.WithdrawBaseViewModel

/**
 * Verifies the user's phone for a withdrawal that pays to WeChat: the one-click login, or the SMS
 * page when it gives no number; the view model goes on when the phone is verified.
 */
class VerifyHelper(private val activity: Activity, private val viewModel: WithdrawBaseViewModel) {

    /** position names the page that asked, for the log. */
    fun startVerify(position: String) {
        Logger.logDebug("VerifyHelper", "startVerify from $position")
        // Which path runs, one-click login or the SMS page, is decided inside the view model.
        viewModel.yiDunVerifyPhone()
    }
}
