/*
 * Tests the request signature and the HTTP client against MockWebServer. Signing takes the app id,
 * channel id and app key saved in SDKDataConfig. Each signing test saves these first, then
 * recomputes the sign from the parameters and compares. The client tests post requests from a
 * Robolectric activity. They run the main looper in a bounded polling loop until the callback has
 * answered.
 */
package com.aldavio.sdk.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.ApkUtils;
import com.aldavio.sdk.msdk.utils.ZipString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import launcher.Launcher;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test sets the config it needs, so tests do not depend on the order they run in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signIsMd5OfSortedNonEmptyParamsAndSecret() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SDKDataConfig.putAppId(context, "1000001");
        SDKDataConfig.putCCHID(context, "1");
        // The key is stored in its packed ZipString form, while the expected secret below uses the
        // plain key, so signing must read the stored value back to plain text.
        SDKDataConfig.putAppKey(context, ZipString.json2ZipString("YOUR_APP_KEY"));
        // The secret is the MD5 of channel id, app id and app key joined in that order: "1" +
        // "1000001" + "YOUR_APP_KEY".
        String secret = ApkUtils.md5("11000001YOUR_APP_KEY");

        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "100");
        params.put("appid", "1000001");
        params.put("ext", "");
        // Worked case: ext is empty and is dropped, and the rest are sorted by key, giving
        // "appid=1000001&tm=100&" followed by the secret, and its MD5 is the sign.
        assertEquals(ApkUtils.md5("appid=1000001&tm=100&" + secret), RequestSigner.md5Sign(params, context));

        // every request: common params added, then signed over all of them
        HashMap<String, String> request = new HashMap<>();
        request.put("access_token", "tok");
        // buildCommonParams adds the shared parameters and a "sign" entry to the map it is given.
        // The caller's own entries are kept.
        RequestSigner.buildCommonParams(context, request);
        // The sign is removed before re-signing, because the sign covers every other parameter but
        // not itself.
        String sign = request.remove("sign");
        assertEquals("tok", request.get("access_token"));
        assertEquals("1000001", request.get("appid"));
        assertEquals(RequestSigner.md5Sign(request, context), sign);
    }

    @Test
    public void payUrlCarriesEachValueAsGivenUnderItsSign() throws Exception {
        Launcher.goOnline();
        Context context = RuntimeEnvironment.getApplication();
        SDKDataConfig.putAppId(context, "1000001");
        SDKDataConfig.putCCHID(context, "1");
        SDKDataConfig.putAppKey(context, ZipString.json2ZipString("YOUR_APP_KEY"));
        MPayInfo payInfo = new MPayInfo();
        payInfo.setDmoney(6f);
        payInfo.setMoid("M100001");
        payInfo.setProductId("1");
        payInfo.setProductNum(1);
        payInfo.setExt("");
        // The name holds a space, an ampersand and a plus, and the description a percent sign, so
        // any mistake in URL encoding would change them.
        payInfo.setProductName("钻石 x60 & 金币+5");
        payInfo.setProductDesc("首充100%返利");

        // HttpUrl decodes the query, so the checks below compare the decoded values with what was
        // set.
        HttpUrl url = HttpUrl.get(RequestSigner.buildPayUrl(context, "http://127.0.0.1:18181/sim/pay_center", payInfo));
        assertEquals("钻石 x60 & 金币+5", url.queryParameter("product_name"));
        assertEquals("首充100%返利", url.queryParameter("product_desc"));
        HashMap<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String sign = params.remove("sign");
        // The sign in the URL must match a fresh sign over the decoded values, so the signature is
        // computed on the raw values, not on the encoded ones.
        assertEquals(RequestSigner.md5Sign(params, context), sign);
    }

    @Test
    public void loadingDialogShowsOnTheGamesCurrentActivity() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":\"\"}"));
        server.start();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The client is first obtained with an activity that is then destroyed, to check that a
        // later call shows its dialog on the activity it is given.
        FTHttpClient.getInstance(first.get());
        first.pause().stop().destroy();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        FTHttpClient.getInstance(current).get(server.url("/sim/notice").toString(), new HashMap<>(), new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                answers.add(httpResponse);
            }

            @Override
            public void onFail(int code, String message) {
                answers.add(message);
            }
        }, true);
        // The loading dialog's context wraps an activity; its base must be the current activity
        // and not the destroyed first one.
        assertSame(current, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Waits at most 500 rounds of 10 ms, about 5 seconds, and idles the main looper each round
        // so the callback can run.
        for (int wait = 0; answers.isEmpty() && wait < 500; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        // Exactly one answer arrives, whether success or failure, for the one request.
        assertEquals(1, answers.size());
    }

    @Test
    public void repliesBecomeResponsesOrFailures() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"m_order_no\":\"M1\"}}"));
        // Three queued replies are served in order: valid JSON, an HTML page, and an HTTP 500.
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        FTHttpClient.HttpCallback callback = new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                answers.add(httpResponse);
            }

            @Override
            public void onFail(int code, String message) {
                answers.add(code + " " + message);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "10001");
        // Each post waits until its own answer has arrived, so the replies map to the requests in
        // order.
        for (int i = 1; i <= 3; i++) {
            FTHttpClient.getInstance(activity).post(server.url("/sim/order").toString(), params, callback);
            for (int wait = 0; answers.size() < i && wait < 500; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        server.shutdown();

        // The first recorded request shows that params are posted form-encoded, as "uid=10001".
        assertEquals("uid=10001", server.takeRequest().getBody().readUtf8());
        HttpResponse good = (HttpResponse) answers.get(0);
        assertEquals(200, good.getCode());
        assertEquals("ok", good.getMessage());
        // The data field is returned as its raw JSON text, not as a parsed object.
        assertEquals("{\"m_order_no\":\"M1\"}", good.getData());
        // The HTML reply is not JSON, and the callback records a null response for it. onFail
        // always records a string, so the null came through onSuccess.
        assertNull(answers.get(1));
        // An HTTP 500 is reported to onFail with code 203.
        assertEquals("203 服务器请求失败", answers.get(2));
    }
}
