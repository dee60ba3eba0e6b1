/*
 * Fetches withdraw coin info for a given type through ApiRequestProvider and publishes the result
 * in withdrawCoinLiveData for observers.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WithdrawCoinBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ApiRequest
import unnamed.ApiRequestProvider

open class WithdrawCoinViewModel : BaseViewModel() {

    val withdrawCoinLiveData = MutableLiveData<WithdrawCoinBean?>()

    fun requestWithdrawCoin(type: String) {
        ApiRequestProvider.create(this).fetchWithdrawCoinInfo(type, object :
            ApiRequest.ResponseCallback<WithdrawCoinBean?> {
            override fun onSuccess(withdrawCoinBean: WithdrawCoinBean?, status: Int, message: String?) {
                // A successful response with a null bean is published as null too. On error
                // nothing is posted, so observers keep the last value.
                withdrawCoinLiveData.value = withdrawCoinBean
            }

            override fun onError(isServerError: Boolean, errorCode: Int, errorMessage: String?) {

            }
        })
    }
}
