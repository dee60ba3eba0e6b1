// Part of the backend stand-in (see BackendStandIn): the withdrawal checks around a payout (phone,
// YiDun captcha with its attempt limit, Alipay bind) and the extra-withdrawal video task.
package com.garrilix.backend;

import static com.garrilix.backend.BackendStandIn.map;
import static com.garrilix.backend.BackendStandIn.need;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class WithdrawEndpoints {
    /** Failed captchas a user may have before the captcha is closed for the day. */
    static final int CAPTCHA_TRIES = 3;
    /** Videos the extra withdrawal asks for. */
    static final int EXTRA_VIDEOS = 3;

    static void register(Map<String, BackendStandIn.Endpoint> endpoints) {
        // One-click phone verification (verifyOneClickPhone): the one-click token and the number it is for.
        endpoints.put("api/getByTriple", (p, s) -> {
            need(p, "token");
            need(p, "accessToken");
            synchronized (s) {
                s.phoneVerified = true;
            }
            return map("result", true);
        });
        // YiDun captcha check (verifyCaptcha): the token YiDun gives for the captcha id.
        endpoints.put("api/getTripleZeta", (p, s) ->
                map("result", ("validate:" + need(p, "captcha_id")).equals(p.get("validate"))));
        // A failed captcha (reportCaptchaFailure): after CAPTCHA_TRIES the captcha is out.
        endpoints.put("api/getByKeySixteen", (p, s) -> {
            int left;
            synchronized (s) {
                left = CAPTCHA_TRIES - ++s.captchaFails;
            }
            return map("captchaVerifyOut", left <= 0, "captchaVerifyOutText",
                    left <= 0 ? "今日验证次数已用完，请明天再试" : "验证失败，还可以再试" + left + "次");
        });
        // Alipay auth info (fetchAlipayAuthInfo) for the SDK's authorisation.
        endpoints.put("api/getByPairValue", (p, s) ->
                "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&scope=kuaijie&target_id=" + need(p, "uid"));
        // Alipay bind (bindAlipay) with the authorisation's auth code.
        endpoints.put("legacy/getLegacyPair", (p, s) -> {
            need(p, "auth_code");
            synchronized (s) {
                s.alipayUserId = need(p, "user_id");
            }
            return map("bind_zfb", true);
        });
        // Extra withdrawal (fetchExtraWithdraw): videos needed and watched, and the withdrawal they unlock.
        endpoints.put("api/getSessionValue", (p, s) -> Collections.singletonMap("data", new ArrayList<>(Collections.singletonList(
                map("remain_num", s.extraWithdrawals, "needNum", EXTRA_VIDEOS, "finishNum", s.extraVideos, "withdrawId", "extra-" + need(p, "type"),
                        "captchaId", "", "isVerifyCaptcha", false, "isVerifyPhone", false, "money", 0.3, "type", "extra",
                        "verifyMode", "", "bind_wx", false, "bind_zfb", s.alipayUserId != null)))));
        // A video of the extra withdrawal watched (postExtraVideoWatched).
        endpoints.put("api/getNoParamsBeta", (p, s) -> {
            synchronized (s) {
                s.extraVideos = Math.min(s.extraVideos + 1, EXTRA_VIDEOS);
                return map("finishNum", s.extraVideos);
            }
        });
        // The one-off target (RTA) payout (postTargetWithdraw): "aid" is the money, paid once to the bound Alipay.
        endpoints.put("api/postSubmit", (p, s) -> {
            String money = need(p, "aid");
            synchronized (BackendStandIn.user(p, s)) {
                if (s.rtaPaid) {
                    throw new BackendStandIn.Refusal(10007, "已领取过");
                }
                s.rtaPaid = true;
                s.withdrawals.add(map("withdraw_id", String.valueOf(s.withdrawals.size() + 1), "money", money,
                        "date", BackendStandIn.today(), "status", "已到账"));
            }
            return map("money", money);
        });
        // Withdraw-coin page (fetchWithdrawCoinInfo): gold and its worth.
        endpoints.put("api/getSessionPage", (p, s) -> map("gold", s.gold, "money", s.gold / 10000.0));
    }
}
