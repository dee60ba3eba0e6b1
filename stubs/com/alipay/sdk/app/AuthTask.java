// Stand-in for the Alipay SDK's authorisation task (com.alipay.sdk, not served; the real one hands
// over to the Alipay app): the user is taken to agree, and the answer carries an auth code, user id
// and open id made from the auth info, in the SDK's "resultStatus"/"result" form.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * isShowLoading is ignored here, so no loading view is shown.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String id = Integer.toHexString(authInfo.hashCode());
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "success=true&result_code=200&auth_code=ac" + id + "&user_id=2088" + id
                + "&alipay_open_id=open" + id);
        answer.put("memo", "");
        return answer;
    }
}
