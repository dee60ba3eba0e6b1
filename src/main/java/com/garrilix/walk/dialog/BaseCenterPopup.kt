/*
 * Base class for centred popups that can play a reward video ad and show a bottom banner ad.
 * showRewardVideo takes the shared RewardAdPresenter and initialises it with the param's position,
 * taskId and did. It installs a callback that, on failure, runs the optional confirm callback and
 * dismisses the popup. It then picks show or showWithType from the param. onDismiss unregisters
 * the popup from EventBus, so a subclass that registered for events stops receiving them once the
 * popup is gone.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.GoldCallback
import unnamed.ValueProvider

abstract class BaseCenterPopup(private val mActivity: Activity, private val confirmCallback: ValueProvider<Unit>? = null) :
    CenterPopupView(mActivity) {

    private var adPresenter: RewardAdPresenter? = null

    override fun onDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDismiss()
    }

    fun showRewardVideo(rewardVideoParam: RewardVideoParam) {
        // onCreate also fetches the presenter; this check covers a call made before onCreate has
        // run.
        if (adPresenter == null) {
            adPresenter = RewardAdPresenter.getInstance(mActivity)
        }
        val showType = rewardVideoParam.showType
        adPresenter?.init(rewardVideoParam.position, rewardVideoParam.taskId, rewardVideoParam.did)
        adPresenter?.setCallback(object : GoldCallback {

            override fun onSuccess(goldBean: GoldBean, from: String) {

            }

            // The confirm callback runs before dismiss, so the caller can react while the popup is
            // still attached.
            override fun onFailure(from: String) {
                confirmCallback?.invoke()
                dismiss()
            }
        })
        if (rewardVideoParam.isForceShow) {
            adPresenter?.setForceShow(true)
        } else {
            adPresenter?.setForceShow(false)
        }
        // A showType of 0 selects the plain show call; any other value, for example 2, is passed
        // through to showWithType.
        if (showType != 0) {
            adPresenter?.showWithType(rewardVideoParam.type, showType, mActivity)
        } else {
            adPresenter?.show(rewardVideoParam.type, mActivity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        adPresenter = RewardAdPresenter.getInstance(mActivity)
    }

    /**
     * When the app is ad free, the container is hidden and no banner presenter is fetched at all.
     */
    fun showBottomAd(adContainer:FrameLayout?,bottomADParam: BottomADParam){
        if (AppConfig.appContext.isAdFree) {
            adContainer?.gone()
        } else {
            val adPresenter = AdPresenter.getInstance(mActivity)
            adPresenter.setParams(bottomADParam.isDialog, bottomADParam.module_type, bottomADParam.did)
            adPresenter.showBanner(mActivity, adContainer)
        }
    }

}
