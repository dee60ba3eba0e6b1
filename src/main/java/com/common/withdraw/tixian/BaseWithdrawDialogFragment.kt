/*
 * Base class for withdrawal dialogs. It inflates a data-binding layout, gets a ViewModel whose
 * class comes from the subclass's generic type, and observes that ViewModel to drive each
 * withdrawal step: the pay-binding popup, the captcha notice, the phone-state permission before
 * phone verification, and the pay request when binding is needed. onViewCreated sets mViewModel
 * first, then calls initView, createObserver and initData in that order, so subclass overrides can
 * rely on the ViewModel being ready. An EventBus message with code 999 resumes the withdrawal
 * according to the ViewModel's mode. On the first resume after each view creation, a network-state
 * observer is registered after a delay.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.PayManager
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.EventMessage
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.PendingRequest

/**
 * VM is created through ViewModelProvider in createViewModel, and DB is inflated from layoutId()
 * in onCreateView.
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {
    /**
     * Both lateinit fields throw if read before onCreateView and onViewCreated assign them.
     */
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    abstract fun layoutId(): Int
    /**
     * Stays null until initView registers it, so requestPhoneStatePermission does nothing before
     * then.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var dismissResult: Any? = null
    /**
     * Only read through isSkipDismiss, which subclasses can override.
     */
    private var skipDismiss: Boolean = false
    private var pendingRequest: PendingRequest? = null
    /**
     * Fetched once in startPayRequest and reused by later calls, even when they pass a different
     * Activity.
     */
    private var payManager: PayManager? = null
    /**
     * The observers are bound to the fragment itself, so they stop when the fragment is destroyed.
     */
    open fun createObserver() {
        Log.e("gaohua", "base-createObserver")
        mViewModel.payTypeLiveData.observe(this) {
            Log.e("gaohua", "base-收到事件")
            showPayBindDialog(it)
        }
        mViewModel.verifyCaptchaLiveData.observe(this) {
            if ((mViewModel.txInfoBean)?.isVerifyCaptcha() == true) {
                // The captcha branch runs only when isVerifyCaptcha() is not true; the verify
                // dialog is shown first only when it is exactly true, so a null txInfoBean also
                // leads to startCaptcha().
                val content = mViewModel.txInfoBean?.getVerifyContent()
                // The !! throws if getVerifyContent() returns null.
                showVerifyDialog(content!!)

            } else {
                mViewModel.startCaptcha()
            }
        }
        mViewModel.verifyPhoneLiveData.observe(this) {
            requestPhoneStatePermission()
        }
        mViewModel.withdrawSuccessLiveData.observe(this) {
        }
        // The pay request uses 999, the same code that onContinueEvent waits for.
        mViewModel.needBindLiveData.observe(this) {
            startPayRequest(requireActivity(), 999)
        }

        mViewModel.txInfoLiveData.observe(this) {
            Log.e("gaohua", "successDialogType:" + mViewModel.withdrawType)
        }
    }

    open fun initData() {

    }

    open fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if an already-registered subscriber registers again, so the check keeps
        // repeated initView calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 直接访问 Activity
        val activity = requireActivity()
        mViewModel.init(activity)

        // This must be registered before the fragment is STARTED, and onViewCreated runs before
        // onStart. The callback ignores the grant result, so phone verification runs even when the
        // permission is denied.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            // 权限请求结果
            // 不需要额外的权限检查，直接校验手机号
            mViewModel.yiDunVerifyPhone()
        }
    }

    /**
     * Delivered on the main thread. A null event or any code other than 999 is ignored, and so is
     * any mode other than 0 or 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: EventMessage?) {

        if (event?.code == 999) {
            when (mViewModel.getMode()) {
                0 -> {
                    mViewModel.verifyAndWithdraw(mViewModel.txInfoBean)
                }

                1 -> {
                    mViewModel.verifyAndWithdrawBySelectType(mViewModel.txInfoBean)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation. configureWindow returns early when there is no dialog window yet.
        configureWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Gives the layout's bound LiveData a lifecycle so its bindings update.
        mDatabind.setLifecycleOwner(this)
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a network-observer registration that onVisible posted but that has not run yet.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, which registers again when the view is
        // recreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When isSkipDismiss() is true, the DialogFragment does not remove itself after its dialog
        // closes.
        if (!isSkipDismiss()) {
            super.onDismiss(dialog)
        }
    }

    override fun dismiss() {
        cancelPendingRequest()
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    protected fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        cancelPendingRequest()
        try {
            // Allowing state loss lets this work after onSaveInstanceState. Any exception is
            // printed and swallowed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation so onVisible registers the network observer again for the
        // new view.
        firstLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun createViewModel(): VM {
        // getVmClazz reads VM from this subclass's generic parameters, and the provider scopes the
        // instance to this fragment.
        val vmClazz: Class<VM> = getVmClazz(this)
        return ViewModelProvider(this).get(vmClazz)
    }

    /**
     * Applied to the window in configureWindow.
     */
    private var gravity: Int = Gravity.CENTER

    /**
     * Delay in milliseconds before the network observer is registered.
     */
    open fun lazyLoadTime(): Long = 300

    /**
     * Only called for states that arrive after registration has finished.
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //在每个add事务前增加一个remove事务
            val ft = manager.beginTransaction()
            // The remove is committed in its own transaction before super.show adds the fragment.
            // If either step throws, for example after state is saved, the dialog is simply not
            // shown.
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onVisible() {
        // The fragment's lifecycle moves to RESUMED only after onResume returns, so on the first
        // resume the state here is STARTED and registration goes ahead.
        if (lifecycle.currentState !== Lifecycle.State.STARTED || !firstLoad) {
            return
        }

        mainHandler.postDelayed({
            registerNetworkObserver(this)
        }, lazyLoadTime())
    }

    private fun cancelPendingRequest() {
        pendingRequest?.cancel()
    }

    private fun configureWindow() {
        val window = dialog?.window

        if (activity == null || window == null) {
            return
        }
        // With this, neither a back press nor an outside touch closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val params = window.attributes
        params.gravity = gravity
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)

        // Makes the window span the full screen width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    private fun showPayBindDialog(payType: Int) {

        activity?.let { safeActivity ->
            XPopup.Builder(safeActivity)
                .let {
                    // A type of 2 starts Alipay binding; any other type starts YiDun verification.
                    // Nothing happens if the fragment has no activity.
                    it.asCustom(PayBindDialog(safeActivity, payType, { type ->
                        if (type == 2) {
                            mViewModel.startAlipayBind()
                        } else {
                            mViewModel.startYiDunVerify()
                        }
                    })).also { it.show() }
                }
        }


    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val mainHandler = Handler()
    private var firstLoad = true

    private fun registerNetworkObserver(fragment: BaseWithdrawDialogFragment<VM, DB>) {
        // 强化生命周期检查
        if (fragment.isActivityInvalid()) return

        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(
            this
        ) { netState: NetState ->
            if (!firstLoad) onNetworkStateChanged(netState)
        }
        firstLoad = false
    }

    private fun requestPhoneStatePermission() {

        val activity = activity ?: return
        val permissions = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Verifies at once when READ_PHONE_STATE is already granted; otherwise the permission
        // request's callback does the verifying.
        if (permissions.size == 0) {
            mViewModel.yiDunVerifyPhone()
        } else {
            val permissionList = permissions.toTypedArray()
            permissionLauncher?.launch(permissionList)
        }
    }

    /**
     * 安全检查 Activity 有效性
     * 1. 检查 Activity 是否存在
     * 2. 检查生命周期状态
     * 3. 检查 Fragment 附加状态
     */
    open fun isActivityInvalid(): Boolean {

        // Returns true when there is no activity, or the activity is finishing or destroyed, or
        // the fragment is not added or is detached.
        activity?.let { safeActivity ->
            return safeActivity.isFinishing ||
                    safeActivity.isDestroyed ||
                    !isAdded ||
                    isDetached
        }
        return true
    }

    open fun isSkipDismiss(): Boolean {
        return skipDismiss
    }

    /**
     * Tapping outside or the close icon only dismisses this dialog. The verify button dismisses it
     * and then starts the captcha.
     */
    open fun showVerifyDialog(content: String) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val verifyDialog = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val msgTv = verifyDialog.findViewById<TextView>(R.id.tv_msg)
        val verificationBtn = verifyDialog.findViewById<TextView>(R.id.verify_btn)
        val closeIv = verifyDialog.findViewById<ImageView>(R.id.closeIv)
        // The content is parsed as HTML.
        msgTv.text = Html.fromHtml(content)
        verificationBtn.setOnClickListener {
            dialog.dismiss()
            mViewModel.startCaptcha()
        }
        closeIv.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCustomView(verifyDialog)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun startPayRequest(currentActivity: Activity, code: Int) {
        if (payManager == null) {
            payManager = PayManager.getInstance(currentActivity)
        }
        // Calls go with empty strings, clears the listener, then calls show on the given activity
        // with 5000.
        payManager?.go(code, "", "")
        payManager?.setListener(null)
        payManager?.show(5000, currentActivity)
    }
}
