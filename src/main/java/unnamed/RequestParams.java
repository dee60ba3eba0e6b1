/*
 * Builds the string parameter maps sent with network requests: every get...Params method puts its
 * own keys into a TreeMap and passes it to addCommonParams. addCommonParams merges those keys with
 * a shared set of app, device and request fields and returns whatever SignUtils.sign makes of the
 * merged map. Device and app values live in static fields that are filled on first use and looked
 * up again only while they are empty. getDeviceParams is the only method that fills the identifier
 * fields, and getImeiParams reads one of them. Many builders leave a key out when its argument is
 * null or empty, while others put it whatever its value.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.app.AppConfig;
import com.zzxy.httplibrary.NameValueList;

import java.util.Map;
import java.util.TreeMap;

public class RequestParams {

    /**
     * Identifier caches filled only by getDeviceParams. Fields ending in Y hold the values
     * SessionHelper returns as they are, and imei, imei1, imei2, mac and androidId hold
     * NetworkUtils.md5 of those values. userAgent is stored as NetworkUtils returns it.
     */
    private static String imei, imei1, imei2, mac, imeiY, imei1Y, imei2Y, macY, androidId, userAgent;

    /**
     * App and device values cached by addCommonParams and shared by every builder in this class
     * for as long as the static fields live.
     */
    private static String appVersion, osVersion, deviceBrand, uuid, version, pModel, simCard, toolSwitch;

    /**
     * Adds the common fields to a NameValueList first and the caller's entries after them. It
     * converts the list with toMap, passes the map to SignUtils.sign and returns the result. The
     * argument must not be null, because its entrySet is iterated.
     */
    public static TreeMap<String, String> addCommonParams(TreeMap<String, String> params) {

        long startTime = System.currentTimeMillis();

        // TextUtils.isEmpty is true for null and for "", so a lookup that yields nothing is tried
        // again on the next call, and a non-empty result is kept for good.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = NetworkUtils.getAppVersion(AppConfig.appContext.getApplicationContext());
        }

        if (TextUtils.isEmpty(osVersion)) {
            osVersion = NetworkUtils.getOsVersion();
        }

        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = NetworkUtils.getDeviceBrand();
        }

        if (TextUtils.isEmpty(uuid)) {
            // uuid is the same SessionHelper.getImei value that getDeviceParams sends as imei_y.
            uuid = SessionHelper.getImei();
        }

        if (TextUtils.isEmpty(version)) {
            // The version code is sent as text, for example 105 becomes "105".
            version = NetworkUtils.getVersionCode() + "";
        }

        if (TextUtils.isEmpty(pModel)) {
            pModel = NetworkUtils.getPModel();
        }

        if (TextUtils.isEmpty(simCard)) {
            simCard = SimCardHelper.instance.getSimState(AppConfig.appContext.getApplicationContext()) + "";
        }

        if (TextUtils.isEmpty(toolSwitch)) {
            // The stored int is read once, with 1 as the default when the key is absent. Once the
            // field is non-empty, later changes to the stored value are not seen by this class.
            toolSwitch = SpHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1) + "";
        }

        NameValueList nvList = new NameValueList();
        // The fixed values app_id "60003" and deviceType "1" go into every map built here. channel
        // is read from AppConfig on each call and is not cached.
        nvList.add("app_id", "60003");
        nvList.add("app_version", appVersion);
        nvList.add("os_version", osVersion);
        nvList.add("channel", AppConfig.appContext.getChannel());
        nvList.add("device_brand", deviceBrand);
        nvList.add("uuid", uuid);
        if (!TextUtils.isEmpty(simCard)) {
            nvList.add("sim_card", simCard);
        } else {
            nvList.add("sim_card", "0");
        }
        // A new 20-character string is made on every call. The randstr key is left out when the
        // generator returns an empty value.
        String randomStr = RandomUtils.generateRandomString(20);
        if (!TextUtils.isEmpty(randomStr)) {
            nvList.add("randstr", randomStr);
        }
        // The time is in whole seconds. For example, 12345678 ms becomes "12345".
        nvList.add("time", (System.currentTimeMillis() / 1000) + "");
        nvList.add("deviceType", "1");
        if (!TextUtils.isEmpty(toolSwitch)) {
            nvList.add("tool_switch", toolSwitch);
        }
        nvList.add("version", version);
        nvList.add("pmodel", pModel);

        // A TreeMap iterates in ascending key order, so caller keys {uid, task_id} are added as
        // task_id and then uid.
        for (Map.Entry<String, String> param : params.entrySet()) {
            nvList.put(param.getKey(), param.getValue());
        }

        // The logged time covers the cached lookups and the list building but not the signing that
        // follows.
        long endTime = System.currentTimeMillis();
        Logger.logDebug("RetrofitApiManager", "makePostData time = " + (endTime - startTime));
        // When SignUtils.sign throws, this empty map is what is returned, so the caller gets no
        // entries instead of an exception.
        TreeMap<String, String> treeMap = new TreeMap<>();
        try {
            treeMap = SignUtils.sign(nvList.toMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Sends both the md5 and the raw form of each identifier, then the common fields. uid and oaid
     * are added only when non-empty, while the identifier keys are always put, even when their
     * value is null.
     */
    public static Map<String, String> getDeviceParams(String uid) {
        TreeMap<String, String> parameter = new TreeMap<>();

        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = NetworkUtils.md5(SessionHelper.getImei());
        }
        if (TextUtils.isEmpty(imei1)) {
            imei1 = NetworkUtils.md5(SessionHelper.getImeiBySlot(0));
        }
        if (TextUtils.isEmpty(imei2)) {
            imei2 = NetworkUtils.md5(SessionHelper.getImeiBySlot(1));
        }
        if (TextUtils.isEmpty(mac)) {
            mac = NetworkUtils.md5(SessionHelper.getMac());
        }
        if (TextUtils.isEmpty(imeiY)) {
            imeiY = SessionHelper.getImei();
        }
        if (TextUtils.isEmpty(imei1Y)) {
            imei1Y = SessionHelper.getImeiBySlot(0);
        }
        if (TextUtils.isEmpty(imei2Y)) {
            imei2Y = SessionHelper.getImeiBySlot(1);
        }
        if (TextUtils.isEmpty(macY)) {
            macY = SessionHelper.getMac();
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = NetworkUtils.getUserAgent();
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = NetworkUtils.md5(SessionHelper.getAndroidId());
        }
        // getOaid is called twice, once for the check and once for the value.
        if (!TextUtils.isEmpty(AppConfig.appContext.getOaid())) {
            parameter.put("oaid", AppConfig.appContext.getOaid());
        }
        parameter.put("imei", imei);
        parameter.put("imei1", imei1);
        parameter.put("imei2", imei2);
        parameter.put("mac", mac);
        parameter.put("imei_y", imeiY);
        parameter.put("imei1_y", imei1Y);
        parameter.put("imei2_y", imei2Y);
        parameter.put("mac_y", macY);
        parameter.put("android_id", androidId);
        // The VPN state is read fresh on every call, "1" when VpnUtils reports it on and "0"
        // otherwise, and it is not cached.
        parameter.put("vpn", VpnUtils.isVpnOn(AppConfig.appContext) ? "1" : "0");
        if (!TextUtils.isEmpty(userAgent)) {
            parameter.put("ua", userAgent);
        }
        return addCommonParams(parameter);
    }

    /**
     * Both keys are put whatever their value. TreeMap accepts null values, so a null argument is
     * stored as null and is not skipped.
     */
    public static Map<String, String> getTaskParams(String uid, String task_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("task_id", task_id);
        return addCommonParams(parameter);
    }

    /**
     * Every key is optional and is added only when its argument is non-empty, so a call with all
     * nulls sends only the common fields.
     */
    public static Map<String, String> getWithdrawParams(String uid, String money, String withdraw_id, String type, String prepay, String pay_type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(money)) {
            parameter.put("money", money);
        }
        if (!TextUtils.isEmpty(withdraw_id)) {
            parameter.put("withdraw_id", withdraw_id);
        }
        if (!TextUtils.isEmpty(type)) {
            parameter.put("type", type);
        }
        if (!TextUtils.isEmpty(prepay)) {
            parameter.put("prepay", prepay);
        }
        if (!TextUtils.isEmpty(pay_type)) {
            parameter.put("pay_type", pay_type);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getPhoneParams(String uid, String phone) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(phone)) {
            parameter.put("phone", phone);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid is put even when it is null or empty. getUserParams builds the same map.
     */
    public static Map<String, String> getUidParams(String uid) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        return addCommonParams(parameter);
    }

    /**
     * Keys are put in a different order than the arguments, but the TreeMap sorts them, so
     * insertion order has no effect on the result.
     */
    public static Map<String, String> getSignedParams(String uid, String signed_type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(signed_type)) {
            parameter.put("signed_type", signed_type);
        }
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getUserParams(String uid) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        return addCommonParams(parameter);
    }

    /**
     * The third argument goes under the camel-case key accessToken, next to token.
     */
    public static Map<String, String> getTokenParams(String uid, String token, String accessToken) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            parameter.put("token", token);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            parameter.put("accessToken", accessToken);
        }
        return addCommonParams(parameter);
    }

    /**
     * Builds the same keys as getTypedParams: uid and type, both put unconditionally.
     */
    public static Map<String, String> getTypeParams(String uid, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("type", type);

        return addCommonParams(parameter);
    }

    /**
     * The type argument is sent under the key lqlx, and task_id only when it is non-empty.
     * getLqlxTaskParams builds the same keys but takes its arguments in the order uid, type,
     * task_id.
     */
    public static Map<String, String> getLqlxParams(String uid, String task_id, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("lqlx", type);
        if (!TextUtils.isEmpty(task_id)) {
            parameter.put("task_id", task_id);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getRandParams(String uid, String randmd5) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(randmd5)) {
            parameter.put("randmd5", randmd5);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getSmsParams(String uid, String phone, String yzm) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(phone)) {
            parameter.put("phone", phone);
        }
        if (!TextUtils.isEmpty(yzm)) {
            parameter.put("yzm", yzm);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid comes from ConfigManager and not from the caller, and hongbao_id is put even when it is
     * null.
     */
    public static Map<String, String> getHongbaoParams(String hongbao_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        parameter.put("hongbao_id", hongbao_id);
        return addCommonParams(parameter);
    }

    /**
     * big_type, small_type and event_type are always put, the other event fields only when they
     * are non-empty. vpn is read fresh, as in getDeviceParams.
     */
    public static Map<String, String> getEventParams(String uid, String aid, String big_type, String small_type, String event_type, String btn_type, String module_type, String click_type, String ecpm) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(aid)) {
            parameter.put("aid", aid);
        }
        parameter.put("big_type", big_type);
        parameter.put("small_type", small_type);
        parameter.put("event_type", event_type);
        if (!TextUtils.isEmpty(btn_type)) {
            parameter.put("btn_type", btn_type);
        }
        if (!TextUtils.isEmpty(module_type)) {
            parameter.put("module_type", module_type);
        }
        if (!TextUtils.isEmpty(click_type)) {
            parameter.put("click_type", click_type);
        }
        if (!TextUtils.isEmpty(ecpm)) {
            parameter.put("ecpm", ecpm);
        }
        parameter.put("vpn", VpnUtils.isVpnOn(AppConfig.appContext) ? "1" : "0");
        return addCommonParams(parameter);
    }

    /**
     * uid is taken from ConfigManager. The three account fields are each optional.
     */
    public static Map<String, String> getAlipayParams(String user_id, String alipay_open_id, String auth_code) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        if (!TextUtils.isEmpty(user_id)) {
            parameter.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(alipay_open_id)) {
            parameter.put("alipay_open_id", alipay_open_id);
        }
        if (!TextUtils.isEmpty(auth_code)) {
            parameter.put("auth_code", auth_code);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getCurrentUserParams() {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        return addCommonParams(parameter);
    }

    /**
     * The emptiness check is made on the value returned by RuleUtils.formatRule and not on
     * src_rulestr, so a rule that formats to empty leaves rulestr out.
     */
    public static Map<String, String> getRuleParams(String uid, String src_rulestr) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        String rulestr = RuleUtils.formatRule(src_rulestr);
        if (!TextUtils.isEmpty(rulestr)) {
            parameter.put("rulestr", rulestr);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getEventIdParams(String uid, String event_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(event_id)) {
            parameter.put("event_id", event_id);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid and page are both put unconditionally. page is passed through as a string.
     */
    public static Map<String, String> getPageParams(String uid, String page) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("page", page);
        return addCommonParams(parameter);
    }

    public static Map<String, String> getListParams(String uid, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        // limit is always "0".
        parameter.put("limit", "0");
        parameter.put("type", type);
        return addCommonParams(parameter);
    }

    /**
     * Sends uid and the current VPN flag, "1" or "0", read at call time.
     */
    public static Map<String, String> getVpnParams(String uid) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("vpn", VpnUtils.isVpnOn(AppConfig.appContext) ? "1" : "0");
        return addCommonParams(parameter);
    }

    /**
     * uid comes from ConfigManager, and only the type is supplied by the caller.
     */
    public static Map<String, String> getTypeOnlyParams(String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        parameter.put("type", type);
        return addCommonParams(parameter);
    }

    /**
     * withdraw_last_id is sent under the key withdraw_id.
     */
    public static Map<String, String> getWithdrawIdParams(String uid, String withdraw_last_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(withdraw_last_id)) {
            parameter.put("withdraw_id", withdraw_last_id);
        }
        return addCommonParams(parameter);
    }

    /**
     * adslotId is put unconditionally. appKey is read from AdCodeIdUtils.apiKey on each call, and
     * isimageUrl is always "1".
     */
    public static Map<String, String> getAdParams(String adslotId, int module_type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        // module_type is sent as text, for example 50 becomes "50".
        parameter.put("module_type", module_type + "");
        parameter.put("adslotId", adslotId);
        parameter.put("appKey", AdCodeIdUtils.apiKey);
        parameter.put("isimageUrl", "1");
        return addCommonParams(parameter);
    }

    /**
     * All three keys are optional. The task key here is taskid, without the underscore used in
     * task_id elsewhere in this class.
     */
    public static Map<String, String> getDidParams(String uid, String did, String taskid) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(did)) {
            parameter.put("did", did);
        }
        if (!TextUtils.isEmpty(taskid)) {
            parameter.put("taskid", taskid);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getQuestionParams(String uid, String qid, String qaid) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("qid", qid);
        parameter.put("qaid", qaid);
        return addCommonParams(parameter);
    }

    /**
     * The arguments are positional and needs at least five strings: withdraw_id, money, prepay,
     * type, pay_type. Fewer throw ArrayIndexOutOfBoundsException. For example, ("w1", "", "p",
     * "2", "") sends uid, withdraw_id=w1, prepay=p and type=2.
     */
    public static Map<String, String> getWithdrawSubmitParams(String... params) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        if (!TextUtils.isEmpty(params[0])) {
            parameter.put("withdraw_id", params[0]);
        }
        if (!TextUtils.isEmpty(params[1])) {
            parameter.put("money", params[1]);
        }
        if (!TextUtils.isEmpty(params[2])) {
            parameter.put("prepay", params[2]);
        }
        if (!TextUtils.isEmpty(params[3])) {
            parameter.put("type", params[3]);
        }
        if (!TextUtils.isEmpty(params[4])) {
            parameter.put("pay_type", params[4]);
        }
        return addCommonParams(parameter);
    }

    /**
     * The money argument is sent under the key aid, and all three keys are put unconditionally.
     */
    public static Map<String, String> getAidParams(String uid, String money, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("aid", money);
        parameter.put("type", type);
        return addCommonParams(parameter);
    }

    public static Map<String, String> getTypedParams(String uid, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("type", type);
        return addCommonParams(parameter);
    }

    /**
     * Each of the seven profile fields is added only when non-empty. gender is put last, but the
     * TreeMap still places it in sorted key order.
     */
    public static Map<String, String> getWechatLoginParams(String uid, String unionid, String openid,
                                                 String nickName,
                                                 String avatarUrl,
                                                 String gender,
                                                 String province,
                                                 String city) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(unionid)) {
            parameter.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(openid)) {
            parameter.put("openid", openid);
        }
        if (!TextUtils.isEmpty(nickName)) {
            parameter.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            parameter.put("avatarUrl", avatarUrl);
        }
        if (!TextUtils.isEmpty(province)) {
            parameter.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            parameter.put("city", city);
        }
        if (!TextUtils.isEmpty(gender)) {
            parameter.put("gender", gender);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid and code are put unconditionally, so a null code is stored as a null value.
     */
    public static Map<String, String> getWechatCodeParams(String uid, String code) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("code", code);
        return addCommonParams(parameter);
    }

    /**
     * The static imei is set only inside getDeviceParams. If that has not run yet, the imei entry
     * holds null. oaid is added only when non-empty.
     */
    public static Map<String, String> getImeiParams() {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", ConfigManager.getInstance().getUid());
        parameter.put("imei", imei);
        if (!TextUtils.isEmpty(AppConfig.appContext.getOaid())) {
            parameter.put("oaid", AppConfig.appContext.getOaid());
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getIdiomParams(String uid, String idiom_id, String answer) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("idiom_id", idiom_id);
        parameter.put("answer", answer);
        return addCommonParams(parameter);
    }

    /**
     * All five keys are optional. stay_time is passed through as a string, with no conversion.
     */
    public static Map<String, String> getTaskEventParams(String uid, String task_id, String event_name, String event_type, String stay_time) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(task_id)) {
            parameter.put("task_id", task_id);
        }
        if (!TextUtils.isEmpty(event_name)) {
            parameter.put("event_name", event_name);
        }
        if (!TextUtils.isEmpty(event_type)) {
            parameter.put("event_type", event_type);
        }
        if (!TextUtils.isEmpty(stay_time)) {
            parameter.put("stay_time", stay_time);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid is always put, and task_id and type only when non-empty.
     */
    public static Map<String, String> getTaskTypeParams(String uid, String task_id, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        if (!TextUtils.isEmpty(task_id)) {
            parameter.put("task_id", task_id);
        }
        if (!TextUtils.isEmpty(type)) {
            parameter.put("type", type);
        }
        return addCommonParams(parameter);
    }

    /**
     * type and uid are always put, and isSubmit is fixed at "1". The SDK, action, task and package
     * fields are optional.
     */
    public static Map<String, String> getSubmitParams(String uid, String type, String sdk_type, String action, String taskid, String pkg_name) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("type", type);
        parameter.put("uid", uid);
        parameter.put("isSubmit", "1");
        if (!TextUtils.isEmpty(sdk_type)) {
            parameter.put("sdk_type", sdk_type);
        }
        if (!TextUtils.isEmpty(action)) {
            parameter.put("action", action);
        }
        if (!TextUtils.isEmpty(taskid)) {
            parameter.put("taskid", taskid);
        }
        if (!TextUtils.isEmpty(pkg_name)) {
            parameter.put("pkg_name", pkg_name);
        }
        return addCommonParams(parameter);
    }

    /**
     * uid, question_id and answer are all put unconditionally.
     */
    public static Map<String, String> getAnswerParams(String uid, String question_id, String answer) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("question_id", question_id);
        parameter.put("answer", answer);
        return addCommonParams(parameter);
    }

    /**
     * All three keys are optional and are added only when non-empty.
     */
    public static Map<String, String> getCaptchaParams(String uid, String validate, String captcha_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
        }
        if (!TextUtils.isEmpty(validate)) {
            parameter.put("validate", validate);
        }
        if (!TextUtils.isEmpty(captcha_id)) {
            parameter.put("captcha_id", captcha_id);
        }
        return addCommonParams(parameter);
    }

    public static Map<String, String> getZfbParams(String uid, String type) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("type", type);
        parameter.put("uid", uid);
        // The install status is turned into text with + "", so a status of 1 is sent as "1".
        parameter.put("is_install_zfb", AdSettings.INSTANCE.getInstallZfbStatus() + "");
        return addCommonParams(parameter);
    }

    public static Map<String, String> getSceneParams(String uid, String scene) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        if (!TextUtils.isEmpty(scene)) {
            // When scene is empty, the "changjing" key is left out.
            parameter.put("changjing", scene);
        }
        return addCommonParams(parameter);
    }

    /**
     * account and name are put unconditionally, even when they are null.
     */
    public static Map<String, String> getAccountParams(String uid, String account, String name) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("account", account);
        parameter.put("name", name);
        return addCommonParams(parameter);
    }

    public static Map<String, String> getLqlxTaskParams(String uid, String type, String task_id) {
        TreeMap<String, String> parameter = new TreeMap<>();
        parameter.put("uid", uid);
        parameter.put("lqlx", type);
        if (!TextUtils.isEmpty(task_id)) {
            parameter.put("task_id", task_id);
        }
        return addCommonParams(parameter);
    }

    /**
     * Ignores both flags and always returns the empty string.
     */
    public static String emptyValue(boolean isRelease, boolean isDev) {
        return "";
    }

}
