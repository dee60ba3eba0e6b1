package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AdSettings
import unnamed.ApiRequestProvider
import unnamed.ConfigManager
import unnamed.ResultCallback

/** The sign-in page's server work: the one-off target (RTA) payout to Alipay. */
class LoginViewModel : BaseViewModel() {

    /** The payout, or null when it failed. */
    val withdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    fun requestTargetWithdraw() {
        // A missing rta_money is sent as an empty string. Success posts the result and failure
        // posts null, so observers see every outcome.
        ApiRequestProvider.create(this).postTargetWithdraw(
            ConfigManager.getInstance().uid, AdSettings.appConfig.rta_money ?: "", "rta",
            ResultCallback<TargetWithdrawResultBean>({ withdrawResult.value = it }, { withdrawResult.value = null })
        )
    }
}
