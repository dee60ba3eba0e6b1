/*
 * Rule popup that loads a page into a JLWebView and holds back the OK button behind a three-second
 * countdown. onCreate sets the first countdown label and builds the web view into the ruleWebView
 * container. The popup registers itself as the web loading listener, so onPageFinished starts the
 * countdown. Only when the countdown ends does the button get the click listener that calls
 * confirmCallback and dismisses. onDestroy detaches and destroys the web view.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.webview.JLWebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ValueProvider
import unnamed.WebLoadingListener

/**
 * 红包规则弹窗
 */
@SuppressLint("ViewConstructor")
class CashRedRuleDialog(private val activity: Activity, private val url: String, private val confirmCallback: ValueProvider<Unit>) :
    CenterPopupView(activity), WebLoadingListener {

    private var ruleContainer: FrameLayout? = null
    private var webView: JLWebView? = null
    /**
     * onPageFinished can fire more than once for a single load, for example on redirects; this
     * flag keeps the countdown to a single run.
     */
    private var countdownStarted = false // 倒计时是否已开始

    private fun startCountdown() {
        lifecycleScope.launch {
            if (countdownStarted) return@launch
            countdownStarted = true
            val okBtn = findViewById<TextView>(R.id.okBtn)

            val seconds = 3
            // With seconds = 3, the label shows (3), (2) and (1), each for one second, before the
            // plain label appears.
            for (i in seconds downTo 1) {
                okBtn.text = "我已经知晓($i)"
                delay(1000)
            }
            okBtn.text = "我已经知晓"

            okBtn.run {
                // This is the only click listener this class sets, so taps during the countdown do
                // not confirm.
                setOnClickListener {
                    confirmCallback.invoke()
                    dismiss()
                }
            }
        }
    }

    private fun initWebView() {
        ruleContainer = findViewById<FrameLayout>(R.id.ruleWebView)
        webView = JLWebView(activity, activity)
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        webView?.layoutParams = params
        webView?.loadUrl(url)
        webView?.setWebLoadingListener(this)
        Logger.logError("CashRedRuleDialog","loadUrl = $url")
        // Clearing the container first leaves the new web view as its only child.
        ruleContainer?.removeAllViews()
        ruleContainer?.addView(webView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cash_red_rule
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.run {
            // The view is removed from its parent before destroy so the popup no longer holds a
            // destroyed WebView.
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
            destroy()
        }
        webView = null
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {

    }

    override fun onPageFinished(view: WebView?, pageUrl: String?) {
        startCountdown()
    }

    override fun onLoadComplete() {
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
    }

    override fun onCreate() {
        super.onCreate()
        val okBtn = findViewById<TextView>(R.id.okBtn)
        // Matches the first countdown value, so the label does not change when the page finishes
        // and the countdown begins.
        okBtn.setText("我已经知晓(3)")
        initWebView()
    }


}
