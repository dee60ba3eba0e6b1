/*
 * Two buttons each send a request built on this activity as its callback: one asks for a code for
 * the typed phone number, the other sends number and code to bind them. Both answers come back
 * through onSuccess and onFailure, told apart only by the type number.
 */
package com.garrilix.common.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.garrilix.common.R
import com.garrilix.common.bean.walk.UserVerityEvent
import org.greenrobot.eventbus.EventBus
import unnamed.ConfigManager
import unnamed.NetworkCallback
import unnamed.NetworkRequest
import unnamed.ToastUtil

/**
 * The SMS page: the user's phone gets a code, and the code binds the phone. A bound phone is
 * announced with UserVerityEvent, and the withdrawal that opened the page goes on.
 */
class MessageAuthActivity : Activity(), NetworkCallback {

    private val codeRequest = NetworkRequest(this)
    private val bindRequest = NetworkRequest(this)
    private lateinit var phoneEt: EditText
    private lateinit var codeEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        phoneEt = findViewById(R.id.phoneEt)
        codeEt = findViewById(R.id.codeEt)
        findViewById<android.view.View>(R.id.sendCodeBtn).setOnClickListener {
            // The phone is read when the button is tapped, so edits made after onCreate are the
            // ones sent.
            codeRequest.requestGet(ConfigManager.getInstance().uid, phoneEt.text.toString())
        }
        findViewById<android.view.View>(R.id.confirmBtn).setOnClickListener {
            bindRequest.requestPost(ConfigManager.getInstance().uid, phoneEt.text.toString(), codeEt.text.toString())
        }
    }

    override fun onSuccess(data: Any?, type: Int) {
        // Type 212 only toasts that the code went out; every other success type counts as the bind
        // having succeeded.
        if (type == 212) {
            ToastUtil.show(getString(R.string.sms_code_sent))
        } else {
            EventBus.getDefault().post(UserVerityEvent())
            finish()
        }
    }

    override fun onFailure(message: String?, type: Int) {
        ToastUtil.show(message)
    }
}
