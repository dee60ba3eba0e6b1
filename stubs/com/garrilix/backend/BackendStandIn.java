// Stand-in for the app's backend server (not available): a plain HTTP server on 127.0.0.1 that serves the
// ApiService / LegacyApiService paths the jobs call, in the QdResponse envelope
// {"status":200,"msg":"ok","result":...}, computed from the request and a small in-memory State.
// One Endpoint per path (see ENDPOINTS); a request whose "sign" does not match is refused with status 401.
package com.garrilix.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class BackendStandIn {

    /** Answers one path: the payload for "result", or a Refusal. */
    public interface Endpoint {
        Object answer(Map<String, String> params, State state) throws Refusal;
    }

    /** A reply with a non-200 status and its message. */
    public static class Refusal extends Exception {
        final int status;

        public Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The server's data: one user (and the device it signed in from), gold, sign-in days, withdrawals, sent SMS codes. */
    public static class State {
        public String uid = "10001";
        String device;
        public String nickname = "走路达人";
        public int gold = 1000;
        public final List<String> signInDays = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public final Map<String, String> smsCodes = new HashMap<>();
        public String phone;
        public String inviteCode;
        public String latestVersion = "1.1";
        int answeredToday;
        boolean phoneVerified;
        int captchaFails;
        String alipayUserId;
        public int extraVideos;
        public int extraWithdrawals = 1;
        /** Reward videos watched, by the position the ad network reported. */
        final Map<String, Integer> videos = new HashMap<>();
        boolean rtaPaid;
        /** The app config's switches and amounts (kspjssm*: sleep-record unlocks, ksptxtc_*: extra-withdrawal countdowns). */
        public final Map<String, Object> settings = map("is_rta_target", false, "zfb_rta_switch", false, "rta_money", "0.3",
                "kspjssmsy_switch", false, "kspjssmjlgn_switch", false, "kspjssmjlgn_num", 3, "ksptxtc_qwcan_djs", 3, "ksptxtc_gban_djs", 5);

        synchronized Map<String, Object> user() {
            return map("uid", uid, "nickname", nickname, "gold", gold, "sign_days", signInDays.size(), "phone", phone);
        }
    }

    /** Gold a reward video gives. */
    static final int VIDEO_GOLD = 50;
    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    static final Map<String, String> QUESTIONS = new HashMap<>();
    static final Map<String, String> IDIOMS = new HashMap<>();

    static {
        QUESTIONS.put("1", "b");
        QUESTIONS.put("2", "a");
        IDIOMS.put("1", "一步登天");
        IDIOMS.put("2", "健步如飞");
        WithdrawEndpoints.register(ENDPOINTS);
        // Device sign-in (postDeviceLogin): the state's one user, for the device that signed in first.
        ENDPOINTS.put("api/postSession", (p, s) -> {
            String device = p.getOrDefault("android_id", "");
            synchronized (s) {
                if (s.device == null) {
                    s.device = device;
                } else if (!s.device.equals(device)) {
                    throw new Refusal(11008, "该账号已在其他设备登录");
                }
                return map("uid", s.uid);
            }
        });
        // App config (fetchAppConfig): the switches, with the user's Alipay bind, payouts and the worth of the gold.
        ENDPOINTS.put("legacy/getLegacyDefault", (p, s) -> {
            synchronized (user(p, s)) {
                Map<String, Object> config = new LinkedHashMap<>(s.settings);
                config.putAll(map("bind_zfb", s.alipayUserId != null, "is_show_zfb_sign_in", s.alipayUserId == null,
                        "rta_is_tx", s.rtaPaid, "sytxcs", s.extraWithdrawals,
                        "user_data", map("new_money_text", String.format(Locale.US, "%.2f", s.gold / 10000.0))));
                return config;
            }
        });
        // Answer King quiz page (AnswerKingPageRequest).
        ENDPOINTS.put("api/getByKeyThirteen", (p, s) -> map("gold", s.gold, "answered", s.answeredToday, "limit", 10));
        // Answer King red packet for the page's token: 10 gold (AnswerKingRedRequest).
        ENDPOINTS.put("api/getByKeyTen", (p, s) -> {
            need(p, "uid");
            return map("gold", 10, "total_gold", addGold(s, 10));
        });
        // "Me" feature rows (MeFeaturesRequest).
        ENDPOINTS.put("api/getByPairTwo", (p, s) -> map("list", features(p, s)));
        // A reward video watched, as the ad network reports it (the ad stand-in): counted by position, VIDEO_GOLD gold.
        ENDPOINTS.put("ad/reward", (p, s) -> {
            String position = need(p, "position");
            synchronized (user(p, s)) {
                s.videos.merge(position, 1, Integer::sum);
            }
            return map("gold", VIDEO_GOLD, "total_gold", addGold(s, VIDEO_GOLD));
        });
        // Update check (AppUpdatePresenter): the newest version, and whether the request's app_version is older.
        ENDPOINTS.put("api/postSingle", (p, s) -> map("update", !s.latestVersion.equals(p.get("app_version")),
                "version", s.latestVersion, "notice", "修复已知问题", "url", "https://www.example.com/app.apk"));
        // SMS code to a phone (NetworkRequest GET).
        ENDPOINTS.put("api/getByPairThree", (p, s) -> {
            String phone = need(p, "phone");
            String code = String.format(Locale.US, "%04d", new Random().nextInt(10000));
            synchronized (s) {
                s.smsCodes.put(phone, code);
            }
            return map("sent", true);
        });
        // Phone binding with the SMS code (NetworkRequest POST).
        ENDPOINTS.put("api/getByThree", (p, s) -> {
            String phone = need(p, "phone");
            synchronized (s) {
                if (!need(p, "yzm").equals(s.smsCodes.remove(phone))) {
                    throw new Refusal(10002, "验证码错误");
                }
                s.phone = phone;
            }
            return map("phone", phone);
        });
        // Idiom quiz answer: 20 gold when right (NetworkRequest PUT).
        ENDPOINTS.put("api/getByIdiom", (p, s) -> answer(IDIOMS, need(p, "idiom_id"), p.get("answer"), 20, s));
        // User info, video question answer, user detail with withdrawals (SimpleRequest).
        ENDPOINTS.put("api/getByKeyThree", (p, s) -> user(p, s).user());
        ENDPOINTS.put("api/getPairFour", (p, s) -> answer(QUESTIONS, need(p, "qid"), p.get("qaid"), 10, s));
        ENDPOINTS.put("api/getByKeyEleven", (p, s) -> {
            Map<String, Object> user = s.user();
            synchronized (s) {
                user.put("withdrawals", new ArrayList<>(s.withdrawals));
            }
            return user;
        });
        // Home feed (HomeTaskModel): an unknown user is refused with 11007, which closes the app.
        // The header carries the 7-day sign-in, the popup settings and the header tasks; rows of each type follow.
        ENDPOINTS.put("api/getByKey", (p, s) -> map("list", list(
                map("type", 1, "data", map("residuetime", 600, "is_old_user", user(p, s).signInDays.size() > 1,
                        "gold", s.gold, "nickname", s.nickname, "sign_data", signData(s), "qdtctc_cp_num", 2,
                        "sign_pop_switch", true, "kf_url", "https://127.0.0.1/feedback", "pfhbIcon",
                        "https://127.0.0.1/float.png", "yundongRedTime", 30, "bind_zfb", s.alipayUserId != null),
                        "taskBeanList", list(map("title", "领步数金币", "times", 60))),
                map("type", 21, "data", map("url", "shuimian")),
                map("type", 21, "data", map("url", "qunhongbao", "title", "红包群", "content", "进群抢红包")),
                map("type", 15, "data", map("title", "看视频领现金", "remain_time", 0, "finish_num", videos(s, 1005), "total_num", 3)),
                map("type", 17, "data", map("title", "每日ATM")),
                map("type", 8, "data", map("title", "每日任务")),
                map("type", 4, "data", map("list", list(map("title", "每日签到", "url", "qiandao"),
                        map("title", "新人提现", "url", "xinrentixian", "need_num", 3, "finish_num", videos(s, 1067)),
                        map("title", "分享得金币", "url", "fenxiang", "countdown", 30),
                        map("title", "试玩应用", "apk_packagename", "com.example.game")))),
                map("type", 6),
                map("type", 3, "data", map("title", "步数换好礼")),
                map("type", 19, "data", map("title", "喝水打卡")),
                map("type", 9, "data", map("title", "幸运抽奖")),
                map("type", 12))));
        // Daily ATM page (AtmModel): the money the gold is worth today.
        ENDPOINTS.put("api/getByKeyFive", (p, s) -> map("money", String.format(Locale.US, "%.2f元", s.gold / 10000.0),
                "desc", "每天走路攒金币，满0.3元可提现"));
        // "Me" page (MeModel).
        ENDPOINTS.put("api/postByPair", (p, s) -> map("list", list(
                map("type", 2, "data", map("nickname", user(p, s).nickname, "userhead", "https://127.0.0.1/head.png")),
                features(p, s).get(0), map("type", 6))));
        // Task action report (ActionReportModel): the end of a stay gives 1 gold per 10 s, at most 50.
        ENDPOINTS.put("api/postFiveFieldsAlt", (p, s) -> {
            int gold = "1".equals(p.get("event_type")) ? Math.min(Integer.parseInt(need(p, "stay_time")) / 10, 50) : 0;
            return map("gold", gold, "total_gold", addGold(user(p, s), gold));
        });
        // Invite code (CodeRequestModel): once per user, 100 gold.
        ENDPOINTS.put("api/postPairSix", (p, s) -> {
            String code = need(p, "rulestr");
            synchronized (user(p, s)) {
                if (s.inviteCode != null) {
                    throw new Refusal(10005, "已填写过邀请码");
                }
                s.inviteCode = code;
            }
            return map("gold", 100, "total_gold", addGold(s, 100));
        });
        // Sign-in (SignInModel): once a day, 10 gold per day signed in a row.
        ENDPOINTS.put("api/postPairFive", (p, s) -> {
            int days;
            synchronized (user(p, s)) {
                if (s.signInDays.contains(today())) {
                    throw new Refusal(10003, "今天已签到");
                }
                s.signInDays.add(today());
                days = s.signInDays.size();
            }
            return map("days", days, "gold", 10 * days, "total_gold", addGold(s, 10 * days));
        });
        // The user's gold (GoldModel).
        ENDPOINTS.put("api/getByKeySix", (p, s) -> map("gold", user(p, s).gold));
        // Tab configuration (TabConfigModel).
        ENDPOINTS.put("api/getByKeyTwo", (p, s) -> {
            user(p, s);
            return map("list", list(map("name", "首页"), map("name", "工具"), map("name", "我的")));
        });
        // Withdrawal info (TiXianModel): gold, its worth at 10000 gold a yuan, the amounts offered.
        ENDPOINTS.put("api/getFirstPage", (p, s) -> map("gold", s.gold, "money", s.gold / 10000.0, "amounts", list(0.3, 1, 5)));
        // Withdrawal (postFiveFields, postSixValues): "prepay" 1 only pre-authorises, else gold pays for the money.
        Endpoint withdraw = (p, s) -> {
            if ("1".equals(p.get("prepay"))) {
                return map("prepay", "1");
            }
            int cost = (int) Math.round(Double.parseDouble(need(p, "money")) * 10000);
            synchronized (user(p, s)) {
                if (s.gold < cost) {
                    throw new Refusal(10006, "金币不足");
                }
                s.gold -= cost;
                s.extraWithdrawals -= "extra".equals(p.get("type")) ? 1 : 0;
                s.withdrawals.add(map("withdraw_id", String.valueOf(s.withdrawals.size() + 1), "money", p.get("money"),
                        "date", today(), "status", "审核中", "pay_type", p.get("pay_type")));
            }
            return map("prepay", "2", "withdraw_tips", "提现申请已提交", "withdraw_tips2", "预计1个工作日内到账");
        };
        ENDPOINTS.put("api/postFiveFields", withdraw);
        ENDPOINTS.put("api/postSixValues", withdraw);
        // Withdrawal records after withdraw_id (TiXianRecordModel).
        ENDPOINTS.put("api/getPairFive", (p, s) -> {
            int after = p.containsKey("withdraw_id") ? Integer.parseInt(p.get("withdraw_id")) : 0;
            synchronized (user(p, s)) {
                return map("list", new ArrayList<>(s.withdrawals.subList(Math.min(after, s.withdrawals.size()), s.withdrawals.size())));
            }
        });
        // WeChat sign-in (WechatPresenter): the server trades WeChat's authorisation code for the WeChat user.
        ENDPOINTS.put("api/getWechatUser", (p, s) -> map("openid", "o" + Integer.toHexString(need(p, "code").hashCode()),
                "nickname", user(p, s).nickname));
    }

    private final HttpServer server;
    private final String signKey;
    public final State state = new State();

    private BackendStandIn(HttpServer server, String signKey) {
        this.server = server;
        this.signKey = signKey;
    }

    /** Starts on 127.0.0.1 at the port (0: a free one); signKey is the app's sign_key setting. */
    public static BackendStandIn start(int port, String signKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendStandIn backend = new BackendStandIn(server, signKey);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Endpoint endpoint = ENDPOINTS.get(path);
            int code = endpoint == null ? 404 : 200;
            String body = endpoint == null ? "" : backend.reply(endpoint,
                    params(exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody())));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String reply(Endpoint endpoint, Map<String, String> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            if (!sign(params).equals(params.get("sign"))) {
                throw new Refusal(401, "签名错误");
            }
            reply.put("status", 200);
            reply.put("msg", "ok");
            reply.put("result", endpoint.answer(params, state));
        } catch (Refusal refusal) {
            reply.put("status", refusal.status);
            reply.put("msg", refusal.getMessage());
        }
        return new Gson().toJson(reply);
    }

    /** MD5 of the fields but "sign", in key order, as "k=v&...&key=SIGN_KEY". */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(signKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String need(Map<String, String> params, String name) throws Refusal {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(10001, "缺少参数 " + name);
        }
        return value;
    }

    /** The state, when "uid" names its user; else a refusal with 11007. */
    static State user(Map<String, String> params, State s) throws Refusal {
        if (!s.uid.equals(params.get("uid"))) {
            throw new Refusal(11007, "账号异常，请重新登录");
        }
        return s;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** Reward videos the user watched at a position. */
    static int videos(State s, int position) {
        synchronized (s) {
            return s.videos.getOrDefault(String.valueOf(position), 0);
        }
    }

    static int addGold(State s, int gold) {
        synchronized (s) {
            s.gold += gold;
            return s.gold;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static Object answer(Map<String, String> answers, String id, String given, int reward, State s) throws Refusal {
        String right = answers.get(id);
        if (right == null) {
            throw new Refusal(10004, "题目不存在");
        }
        synchronized (s) {
            s.answeredToday++;
        }
        boolean isRight = right.equals(given);
        return map("right", isRight, "gold", isRight ? reward : 0, "total_gold", addGold(s, isRight ? reward : 0));
    }

    /** The 7-day sign-in: today is the day after the days signed, signed once it is in the state. */
    static Map<String, Object> signData(State s) {
        List<Object> days = new ArrayList<>();
        synchronized (s) {
            boolean signedToday = s.signInDays.contains(today());
            int today = signedToday ? s.signInDays.size() : s.signInDays.size() + 1;
            for (int day = 1; day <= 7; day++) {
                days.add(map("is_today", day == today, "is_signed", day <= s.signInDays.size() ? 1 : 0,
                        "money", "0.3", "jlsp_num", 0));
            }
            return map("daily_gold", days, "signed_finish", s.signInDays.size() >= 7);
        }
    }

    /** The "me" rows for the user: the update row tells of a newest version other than the request's app_version. */
    static List<Object> features(Map<String, String> p, State s) throws Refusal {
        String notice = user(p, s).latestVersion.equals(p.get("app_version")) ? null : "有新版本";
        List<Object> rows = new ArrayList<>();
        rows.add(map("text", "流量套餐", "url", "setMeal://"));
        rows.add(map("text", "检查更新", "url", "appUpgrade://", "notice", notice));
        rows.add(map("text", "版本", "url", "version://", "version", p.get("app_version")));
        rows.add(map("text", "悬浮球", "url", "xfqSet://"));
        rows.add(map("text", "设置", "url", "about://"));
        rows.add(map("text", "账号管理", "url", "zhgl"));
        rows.add(map("text", "每日任务", "url", "task://", "notice", "3"));
        rows.add(map("text", "使用帮助", "url", "", "h5_url", "https://www.example.com/help"));
        List<Object> list = new ArrayList<>();
        list.add(map("type", 5, "data", map("list", rows)));
        return list;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> params(String query, String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
