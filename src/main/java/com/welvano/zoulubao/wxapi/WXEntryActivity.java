/*
 * Receives WeChat OpenSDK callbacks and closes itself once they are handled. onCreate and
 * onNewIntent pass each incoming intent to the SDK, which calls onReq or onResp on this activity.
 * onResp shows a toast on denial or cancel. For a successful auth whose state carries the bind
 * marker, it posts a BindWXEvent on the default EventBus. The isCancel flag is cleared in onCreate
 * and flipped in onResume, so every resume after the first finishes the activity.
 */
package com.welvano.zoulubao.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrilix.common.bean.walk.BindWXEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.walk.home.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ToastUtil;
import unnamed.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private boolean isLogin;
    /**
     * Set false at the end of onCreate; onResume reads it and flips it.
     */
    private boolean isCancel = true;

    private String TAG = "JLWXEntryActivity";

    private boolean isWXAppInstalled(Context context, IWXAPI iwxapi) {
        boolean installed;
        if (iwxapi.isWXAppInstalled()) {
            installed = true;
        } else {
            installed = false;
        }

        if (!installed) {
            // Shows a toast saying the WeChat client is not installed; the method still returns
            // false, so onCreate finishes the activity.
            ToastUtil.show("微信客户端未安装，请确认");
        }

        return installed;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true);
        this.api.registerApp(getString(R.string.wechat_app_id));
        // Passing this as the handler lets the SDK call onReq or onResp with the request or
        // response parsed from the launching intent.
        this.api.handleIntent(this.getIntent(), this);
        
        if (!this.isWXAppInstalled(this, this.api)) 
        {
            this.finish();
        }
        this.isCancel = false;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent before it goes to the SDK.
        this.setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onPause() {
        super.onPause();
    }

    public void onReq(BaseReq req) {
        LogUtil.log(this.TAG, "------- req.getType() " + req.getType());
    }

    public void onResp(BaseResp resp) {
        LogUtil.log(this.TAG, "------- resp.errCode " + resp.errCode);
        switch(resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                this.finish();
                Toast.makeText(this, R.string.auth_failure, Toast.LENGTH_SHORT).show();
                LogUtil.log(this.TAG, "------- ERR_AUTH_DENIED  ");
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                this.finish();
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                LogUtil.log(this.TAG, "------- BaseResp.ErrCode.ERR_USER_CANCEL   ");
                return;
            case BaseResp.ErrCode.ERR_OK:
                // The cast requires every successful response delivered here to be a
                // SendAuth.Resp.
                SendAuth.Resp authResp = (SendAuth.Resp)resp;
                String code = authResp.code;
                String state = authResp.state;
                if (state.contains("wechat_sdk_bind")) 
                {
                    String bindData;
                    if (state.length() > 16) 
                    {
                        // Skips the first 16 characters, which are the 15-character marker plus
                        // one separator when the marker starts the state. For example,
                        // wechat_sdk_bind_42 gives 42, and a state of 16 or fewer characters gives
                        // an empty string.
                        bindData = state.substring(16);
                    } 
                    else 
                    {
                        bindData = "";
                    }

                    EventBus.getDefault().post(new BindWXEvent(code, bindData));
                }

                this.finish();
                return;
            default:
                this.finish();
                LogUtil.log(this.TAG, "------- quxiao ");
        }
    }

    public void onResume() {
        if (this.isCancel) {
            this.finish();
        } else {
            // false XOR true is true, so the first resume after onCreate keeps the activity open
            // and the next resume, such as a return from another screen, finishes it.
            this.isCancel = this.isCancel ^ true;
        }

        super.onResume();
    }
}
