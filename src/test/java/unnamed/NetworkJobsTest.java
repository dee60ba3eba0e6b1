/*
 * Runs the app's request classes against the BackendStandIn server that BackendTestRule starts for
 * each test. Replies arrive on the main looper, so every check waits through
 * BackendTestRule.await, which idles that looper for up to ten seconds. Got turns both callback
 * styles into one "ok"/"fail" triple. Its next clears the slot after reading, so successive
 * requests in one test each read their own result. The tests cover bean parsing, flattening of
 * feature groups, per-type result codes, common signed parameters and three kinds of errors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.BackendTestRule.await;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.backend.BackendStandIn;
import com.zzxy.httplibrary.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * Before every test the rule starts a fresh server and points HttpManager's base URL at it;
     * after the test it stops that server.
     */
    @Rule
    public BackendTestRule rule = new BackendTestRule();

    /** Records what a DataCallback or NetworkCallback gets, as "ok"/"fail" with data and code. */
    static class Got<T> implements DataCallback<T>, NetworkCallback {
        /**
         * Holds only the latest result, so a second callback arriving before next overwrites the
         * first.
         */
        final AtomicReference<Object[]> ref = new AtomicReference<>();

        /**
         * The four methods store the same triple: "ok" or "fail", the data or message, then the
         * code or request type.
         */
        public void onDataLoaded(T data, int code) { ref.set(new Object[]{"ok", data, code}); }
        public void onDataFailed(String message, int code) { ref.set(new Object[]{"fail", message, code}); }
        public void onSuccess(Object data, int type) { ref.set(new Object[]{"ok", data, type}); }
        public void onFailure(String message, int type) { ref.set(new Object[]{"fail", message, type}); }

        /**
         * await gives null if nothing arrives within ten seconds. The reset afterwards makes the
         * following call wait for a new result instead of returning this one again.
         */
        Object[] next() throws InterruptedException {
            Object[] got = await(ref);
            ref.set(null);
            return got;
        }
    }

    @Test
    public void answerKingPageAndRedPacketArriveAsBeans() throws Exception {
        Got<AnswerKingPageBean> page = new Got<>();
        new AnswerKingPageRequest(page).request("quiz");
        // 1000 is the gold the server serves for the page.
        assertEquals(1000, ((AnswerKingPageBean) page.next()[1]).getGold());
        Got<AnswerKingRedBean> red = new Got<>();
        new AnswerKingRedRequest(red).request("web-token");
        AnswerKingRedBean redBean = (AnswerKingRedBean) red.next()[1];
        // The red-packet total is compared with the server's live state, so it must come from the
        // backend rather than a fixed value.
        assertEquals(rule.backend.state.gold, redBean.getTotalGold());
    }

    @Test
    public void meFeaturesAreFlattenedIntoRows() throws Exception {
        Got<Object> got = new Got<>();
        new MeFeaturesRequest(got).requestList("10001", "token");
        List<?> rows = (List<?>) got.next()[1];
        // The groups the server returns flatten into eight rows, and the third row's text is
        // checked.
        assertEquals(8, rows.size());
        assertEquals("版本", ((HomeMeFeatures.DataBean.ListBean) rows.get(2)).getText());
        // A group without its inner list loses none of the groups after it.
        List<Object> kept = MeFeaturesRequest.parseMeFeatures(
                "{\"list\":[{\"type\":5,\"data\":{}},{\"type\":5,\"data\":{\"list\":[{\"text\":\"设置\"}]}}]}");
        // The first group has data with no list and contributes no rows. Index 0 is therefore the
        // second group's only item.
        assertEquals("设置", ((HomeMeFeatures.DataBean.ListBean) kept.get(0)).getText());
    }

    @Test
    public void networkRequestReportsEachRequestType() throws Exception {
        Got<Object> got = new Got<>();
        NetworkRequest request = new NetworkRequest((NetworkCallback) got);
        // A GET is reported with type 212, a POST with 213 and a PUT with 211.
        request.requestGet("10001", "13800000000");
        assertEquals(212, got.next()[2]);
        request.requestPost("10001", "13800000000", "wrong");
        assertEquals(java.util.Arrays.asList("fail", "验证码错误", 213), java.util.Arrays.asList(got.next()));
        // A fresh GET makes the server issue a code into state.smsCodes. Its own result is read
        // and dropped so that the POST's result comes next.
        request.requestGet("10001", "13800000000");
        got.next();
        request.requestPost("10001", "13800000000", rule.backend.state.smsCodes.get("13800000000"));
        assertEquals("ok", got.next()[0]);
        // A successful POST stores the phone on the server state.
        assertEquals("13800000000", rule.backend.state.phone);
        request.requestPut("10001", "2", "健步如飞");
        Object[] put = got.next();
        assertEquals(211, put[2]);
        // The PUT's data arrives as a plain map, whose right flag is read.
        assertEquals(true, ((Map<?, ?>) put[1]).get("right"));
    }

    @Test
    public void simpleRequestGetsInfoSubmitAndDetail() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        SimpleRequest request = new SimpleRequest(new ResponseListener() {
            public void onSuccess(Object data) { got.set(data); }
            // A failure is turned into a string, so it would fail the Map cast below rather than
            // pass unnoticed.
            public void onFailure(int code, String message) { got.set(code + " " + message); }
        });
        request.requestInfo("10001");
        assertEquals("10001", ((Map<?, ?>) await(got)).get("uid"));
        // await returns at once while the reference is set, so it is cleared before each new
        // request.
        got.set(null);
        request.requestSubmit("10001", "1", "b");
        assertEquals(true, ((Map<?, ?>) await(got)).get("right"));
        got.set(null);
        request.requestDetail("10001");
        assertTrue(((Map<?, ?>) await(got)).containsKey("withdrawals"));
    }

    @Test
    public void commonParamsAreAddedAndSigned() {
        Map<String, String> params = RequestParams.getUidParams("7");
        assertEquals("7", params.get("uid"));
        assertEquals("60003", params.get("app_id"));
        // Besides uid, every call adds a fixed app_id, a 20-character random string, the time in
        // seconds and a 32-character sign.
        assertEquals(20, params.get("randstr").length());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(params.get("time"))) < 5);
        assertEquals(32, params.get("sign").length());
        // a field without a value is left out rather than sent as null
        assertTrue(!RequestParams.getUserParams(null).containsKey("uid"));
    }

    @Test
    public void errorsArriveWithTheirKindAndCode() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        ApiRequest.ResponseCallback<Object> callback = new ApiRequest.ResponseCallback<Object>() {
            public void onSuccess(Object data, int status, String message) { got.set("ok"); }
            public void onError(boolean isServerError, int code, String message) { got.set(isServerError + " " + code + " " + message); }
        };
        // a path the backend does not serve: an HTTP error
        new ApiRequest().fetchByKeyFour("10001", callback);
        // An HTTP error arrives with isServerError false, the HTTP status and its reason phrase.
        assertEquals("false 404 Not Found", await(got));
        // a signature made with another key: refused in the body
        BackendStandIn other = BackendStandIn.start(0, "another-key");
        HttpManager.getInstance().setBaseUrl(other.baseUrl());
        got.set(null);
        new ApiRequest().fetchUserInfo("10001", callback);
        assertEquals("true 401 签名错误", await(got));
        // no server: a transport failure
        other.stop();
        got.set(null);
        new ApiRequest().fetchUserInfo("10001", callback);
        assertEquals("false -1 " + AppConfig.appContext.getString(R.string.network_error), await(got));
    }
}
