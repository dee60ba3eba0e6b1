/*
 * Shows a centered sign-in popup with a daily reward grid, a calendar reminder switch, a bottom ad
 * and a claim button. onCreate binds the layout, registers for EventBus, fills the adapter and
 * keeps the entry flagged is_today as todayGold. A claim either requests a reward video or
 * dismisses and passes todayGold to todaySignInCallback. The video path finishes in
 * onAnswerHomeSignInEvent when the event type matches SIGN_IN_POSITION. The calendar switch
 * records the wanted state in calendarChecked, and updateCalendarSwitch passes that state to
 * SignRemindCalendarUtil, whose callback and SignCalendarRemindEvent set the switch again.
 */
package com.garrilix.walk.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.SignCalendarRemindEvent
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.event.AnswerHomeSignInEvent
import com.garrilix.common.event.EventBusKeys
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.GridSpacingItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AgreementChecker
import unnamed.ScreenUtils
import unnamed.SessionHelper
import unnamed.ToastUtil
import unnamed.UmengUtil

/**
 * When signInData is null the grid stays empty and todayGold stays null, so the claim button does
 * nothing.
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private val signInData: SignInDataHomeBean?,
    //请求权限后的回调
    private var signPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    private val todaySignInCallback: (SignInDataHomeBean.DailyGold) -> Unit,
    private val cancelCallback: () -> Unit
) : BaseCenterPopup(activity,cancelCallback) {
    /**
     * Null until onCreate binds contentView, which is why every use is null-safe.
     */
    private var binding: DialogNewerSignInBinding? = null

    private val itemAdapter: NewerSignInAdapter by lazy { NewerSignInAdapter() }
    /**
     * Set only when some entry has is_today; otherwise onWithdraw returns early.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null//当天数据
    private var calendarUtil: SignRemindCalendarUtil? = null
    /**
     * The wanted reminder state passed to setupSignRemind: true after a tap without permission,
     * false after the user confirms closing.
     */
    private var calendarChecked = false


    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(contentView)
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showBottomAd(binding?.flAdContainer,
            BottomADParam(
                true,
                "答题首页签到弹窗底部",
                ""
            )
        )
        binding?.apply {
            setListener(ActionHandler())
            val spannableString = SpannableString("登录7日领32")


            // 设置大字体尺寸
            val largeSizeSpan = AbsoluteSizeSpan(
                43,
                true
            )


            //设置富文本大字
            spannableString.setSpan(largeSizeSpan, spannableString.length - 2, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvTitle.text = spannableString
            this.stsSwitchAlert.let { switch ->
                switch.setShowText(false)

                // The starting state depends only on the current calendar permission.
                switch.isChecked = SignRemindCalendarUtil.hasCalendarPermission(activity)
                this.tvAlertWord.text = if (switch.isChecked) "开" else "关"//切换默认状态文字,要符合switch的状态
                // With permission, the switch is forced back on and turns off only after the close
                // dialog is confirmed. Without permission, it is shown off until the util callback
                // or a SignCalendarRemindEvent reports the result.
                switch.setOnClickListener {
                    if (SignRemindCalendarUtil.hasCalendarPermission(activity)) {
                        switch.isChecked = true
                        showCloseCalendarDialog()
                    } else {
                        switch.isChecked = false
                        calendarChecked = true
                        updateCalendarSwitch()
                    }
                }
            }
            val animation = AnimationUtils.loadAnimation(activity,
                R.anim.btn_scale_anim
            )
            contentLayout.setAnimation(animation)
        }

        setupRecyclerView()
        signInData?.apply {
            daily_gold?.apply {
                if (isNotEmpty()) {
                    //将Recyclerview数据填充,且把今天的提取出来
                    var filterListByIsToday =   this.filter { it.is_today }
                    if(filterListByIsToday.isNotEmpty()){
                        todayGold = filterListByIsToday[0]
                        // The binding gets jlsp_num, the same value onWithdraw uses to choose
                        // between the video and a direct claim.
                        binding?.setSignInDay(filterListByIsToday[0].jlsp_num)//动态绑定一个是否看完视频的flag
                    }
                    itemAdapter.setData(this)
                }
            }
        }
    }

    private fun showCloseCalendarDialog() {

        val builder = XPopup.Builder(activity)

        builder.maxWidth(SessionHelper.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 80))
        // The confirm callback is the only place that sets calendarChecked to false before calling
        // updateCalendarSwitch.
        val popup: BasePopupView = CloseCalendarConfirmDialog(activity) {
            calendarChecked = false
            updateCalendarSwitch()
        }
        builder.asCustom(popup).show()
    }


    //开关日历
    fun updateCalendarSwitch() {
        // The util is created once and reused, but callBack is assigned again on each call.
        if (calendarUtil == null) {
            calendarUtil = SignRemindCalendarUtil()
        }
        calendarUtil?.apply {
            callBack = { type ->
                if (type == 0) {
                    // Type 0 asks for both calendar permissions through the launcher, whose result
                    // goes back to the caller.
                    signPermissionsLauncher.launch(
                        arrayOf(
                            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
                        )
                    )
                } else {
                    // For any other type, the switch and label follow the real permission, not
                    // calendarChecked.
                    val hasPermission =
                        SignRemindCalendarUtil.hasCalendarPermission(activity)
                    if (hasPermission) {
                        ToastUtil.show("已成功添加至日历")
                    }

                    binding?.tvAlertWord?.text = if (hasPermission) "开" else "关"

                    binding?.stsSwitchAlert?.isChecked = hasPermission

                }

            }
        }
        // This runs after callBack is assigned, so the util can call back into this popup.
        calendarUtil?.setupSignRemind(activity,calendarChecked)

    }

    inner class ActionHandler {
        fun onClose() {
            UmengUtil.getInstance().onEventWithUserType(
                AppConfig.appContext,
                "signpopup-close"
            )
            // The popup is dismissed before cancelCallback runs.
            dismiss()
            cancelCallback.invoke()
        }

        fun onWithdraw() {
            // Returns silently, before the click is logged, when the agreement is not accepted.
            if (!AgreementChecker.isAgreed()){
                return
            }
            UmengUtil.getInstance().onEventWithUserType(
                AppConfig.appContext,
                "signpopup-withdraw"
            )
            // Without a today entry the tap ends here, so the !! below always has one.
            (todayGold ?: return).run {
                if(!is_today)return
            }
            todayGold?.run {
                if (is_signed == 1)  return //禁止重复打卡
            }
            // Only jlsp_num 1 starts a video; any other value, for example 0 or 2, claims at once.
            if (todayGold?.jlsp_num == 1)  {//未看视频
                requestRewardVideo()
            }else{//已看视频
                dismiss()
                // A null signInData or a null bind_zfb gives false because of the == true
                // comparison.
                todayGold?.bind_zfb = signInData?.bind_zfb == true
                todaySignInCallback.invoke(todayGold!!) //回调外面
            }
        }
    }


    private fun requestRewardVideo() {
        val rewardVideoParam = RewardVideoParam().apply {
            taskId = ""
            did = ""
            // The same key is checked in onAnswerHomeSignInEvent, which links the video reward
            // back to this popup.
            position = EventBusKeys.SIGN_IN_POSITION
            type = 5000
        }
        this.showRewardVideo(rewardVideoParam)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_newer_sign_in
    }


    private fun setupRecyclerView() {
        binding?.rvSignIn?.apply {

            // The decoration is added before the adapter is set, so the first layout pass already
            // uses the spacing.
            addItemDecoration( GridSpacingItemDecoration( 4,  ScreenUtils.dp2px(activity, 4),  ScreenUtils.dp2px(activity, 4), false))

            adapter = itemAdapter
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: AnswerHomeSignInEvent?) {
        //type一样的话，视频发放，关闭弹窗
        event?.run {
            // Events with any other type are ignored, and the popup stays open.
            if (type == EventBusKeys.SIGN_IN_POSITION) {
                //收到激发视频发放
                dismiss()
                todayGold?.bind_zfb = signInData?.bind_zfb == true
                todaySignInCallback.invoke(todayGold!!) //回调外面
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?) {
        // After the activity is destroyed or the popup is dismissed, no views are updated and no
        // toast is shown.
        if (activity.isDestroyed) return
        if(isDismiss)return
        event?.let {
            //设置switch
            binding?.stsSwitchAlert?.isChecked = event.result
            binding?.tvAlertWord?.text = if(event.result) "开" else "关"//切换默认状态文字
            ToastUtil.show(
                if (event.result) "已成功添加至日历" else "已从日历中删除"
            )
        }
    }

    override fun onShow() {
        super.onShow()
        // The show event is logged each time the popup appears.
        UmengUtil.getInstance().onEventWithUserType(
            AppConfig.appContext,
            "signpopup-show"
        )
    }







}
