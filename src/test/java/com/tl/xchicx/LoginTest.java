/*
 * Robolectric tests for the login page and the HTTP client behind it, run against a local stub
 * backend obtained from TestBackend. Pages are opened the way the app opens them: the test
 * navigates the route and builds a CMBaseActivity from the started intent. Network results are
 * waited for with TestBackend.await because calls complete off the main thread. The BackendServer
 * records the last code sent for each phone; the tests read it to type the right code and to
 * confirm that rejected input never reached the server. Two tests post straight through
 * ApiProvider's intercepted client to check how it rewrites responses, adds headers and signs
 * requests.
 */
package com.tl.xchicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.core.common.config.agreement.AgreementUrls;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.Navigator;
import com.sun.net.httpserver.HttpServer;
import com.tl.xchicx.network.ApiProvider;
import com.tl.xchicx.network.session.UserSession;
import com.tl.xchicx.utils.UserCache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Send code, login and the agreement link: the login page through its route and the intercepted client. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds the activity hosting the login fragment. openLogin sets it and view reads it, so a
     * test must call openLogin before view or fill.
     */
    private CMBaseActivity page;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Reads the application-wide queue of started intents, so it sees intents started by any
        // activity, including the throwaway one openLogin navigates from. Each call takes one
        // intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens /module_flavors/login as the app does and hosts it in the started activity. */
    private void openLogin() {
        // A bare Activity is enough as the navigation origin, because only the intent it starts is
        // used.
        new Navigator(Robolectric.buildActivity(Activity.class).setup().get()).navigate("/module_flavors/login");
        page = Robolectric.buildActivity(CMBaseActivity.class, nextStarted()).setup().get();
        idle();
    }

    private TextView view(int id) {
        return page.findViewById(id);
    }

    /**
     * Sets both fields and the agreement checkbox before a click, so each case starts from a known
     * form state.
     */
    private void fill(String phone, String code, boolean ticked) {
        view(R.id.phone_edt).setText(phone);
        view(R.id.code_edt).setText(code);
        ((CheckBox) view(R.id.checkbox)).setChecked(ticked);
    }

    /**
     * Posts JSON and returns the raw body text. skipCheck adds the skipCheckLogin header, which
     * makes the intercepted client leave an error body untouched, as the interceptor test shows.
     */
    private static String post(OkHttpClient client, String url, String json, boolean skipCheck) throws Exception {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.parse("application/json")));
        if (skipCheck) {
            request.header("skipCheckLogin", "true");
        }
        // try-with-resources closes the response, which releases the connection even when reading
        // the body throws.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void sendCodeThenLoginStoresSessionPostsEventAndOpensMain() throws Exception {
        // The returned server is the running stub, whose recorded codes the test reads below.
        BackendServer server = TestBackend.get();
        openLogin();
        List<Object> events = new ArrayList<>();
        // The observer is registered before login so it captures the value posted on success; the
        // list must end up holding exactly one true.
        LiveEventBus.get("event_login_status_changed").observeForever(events::add);
        String phone = "13800000001";
        // The code field is left empty because sending a code checks only the phone and the ticked
        // agreement.
        fill(phone, "", true);
        TextView getCode = view(R.id.get_code);
        getCode.performClick();
        // The test waits for the success toast because the request completes off the main thread.
        // Once it lands, the button shows a 60-second countdown and stays disabled.
        TestBackend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The stub keeps the code it generated for each phone, so the test can type the real one.
        String code = server.lastCode(phone);
        assertNotNull(code);

        view(R.id.code_edt).setText(code);
        view(R.id.login_btn).performClick();
        // Success finishes the login page. The lines below then check the session token, the
        // cached user info, the posted event and the started main activity.
        TestBackend.await(page::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.INSTANCE.hasToken());
        assertEquals(UserSession.INSTANCE.getToken(), UserCache.INSTANCE.getUserInfo().getToken());
        assertEquals(phone, UserSession.INSTANCE.getUser().getPhone());
        assertEquals(List.of(Boolean.TRUE), events);
        assertEquals(XccxIndexAct.class.getName(), nextStarted().getComponent().getClassName());
        // The backend forgets a code once it has been used to log in.
        assertNull(server.lastCode(phone));

        // Advancing the clock by the full 60 seconds runs the countdown to its end, restoring the
        // button's text and enabling it, even though the page has finished.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("获取短信验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void serverErrorsToastAndResetCodeAndLoginButtons() throws Exception {
        TestBackend.get();
        openLogin();
        // The page's own checks accept this number, so the request goes out and the server refuses
        // it. The code button is disabled while waiting and comes back enabled with its default
        // text along with the server's message.
        fill("00000000002", "123456", true);
        TextView getCode = view(R.id.get_code);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        TestBackend.await(getCode::isEnabled);
        assertEquals("获取短信验证码", getCode.getText().toString());
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        view(R.id.code_edt).setText("123456");
        TextView login = view(R.id.login_btn);
        // While the call is in flight, the button shows the in-progress label and is disabled. A
        // wrong code restores the button, toasts the server's message, stores no token and keeps
        // the page open.
        login.performClick();
        assertEquals("登录中...", login.getText().toString());
        assertFalse(login.isEnabled());
        TestBackend.await(login::isEnabled);
        assertEquals("登录", login.getText().toString());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.INSTANCE.hasToken());
        assertFalse(page.isFinishing());
    }

    @Test
    public void inputChecksToastAndSendNothing() throws Exception {
        BackendServer server = TestBackend.get();
        openLogin();
        // Each row gives phone, code, agreement flag (any non-empty value means ticked), the
        // button to click, and the toast the page must show without sending anything. The second
        // row has ten digits and is refused by the page itself.
        String[][] cases = {
                {"", "", "1", "get_code", "请输入手机号"},
                {"1380000000", "", "1", "get_code", "请输入正确的手机号"},
                {"13800000003", "", "", "get_code", "请先勾选用户协议和隐私协议"},
                {"", "123456", "1", "login", "请输入手机号"},
                {"13800000003", "", "1", "login", "请输入验证码"},
                {"13800000003", "123456", "", "login", "请先勾选用户协议和隐私协议"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], !c[2].isEmpty());
            view(c[3].equals("login") ? R.id.login_btn : R.id.get_code).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Sleeping and then idling gives any wrongly sent request time to change the buttons or
        // record a code. The checks that follow require all six clicks to have toasted and none to
        // have reached the backend.
        Thread.sleep(300);
        idle();
        assertEquals("获取短信验证码", view(R.id.get_code).getText().toString());
        assertTrue(view(R.id.get_code).isEnabled());
        assertEquals("登录", view(R.id.login_btn).getText().toString());
        assertTrue(view(R.id.login_btn).isEnabled());
        assertNull(server.lastCode("1380000000"));
        assertNull(server.lastCode("13800000003"));
        assertEquals(6, ShadowToast.shownToastCount());
    }

    @Test
    public void interceptedClientTrimsUnauthorizedBodiesAndSendsNoFailedCallAgainWithoutHeaders() throws Exception {
        TestBackend.get();
        // The list is copy-on-write because the server handler runs on its own thread while the
        // test thread reads it.
        List<String> platforms = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the request body, so each assertion sees exactly what the client's interceptor
        // made of the response. HttpServer routes a path to its longest matching context, so /echo
        // reaches this root handler.
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Closes the exchange without sending response headers, so the call fails. The handler
        // records the platform header of every attempt, and the assertion requires each one,
        // retries included, to carry android.
        echo.createContext("/hang_up", exchange -> {
            platforms.add(String.valueOf(exchange.getRequestHeaders().getFirst("platform")));
            exchange.close();
        });
        echo.start();
        try {
            OkHttpClient client = ApiProvider.interceptedClientOf(ApiProvider.instance);
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
            String error = "{\"error_code\":400,\"error_message\":\"请先登录\",\"data\":{\"id\":1}}";
            String ok = "{\"error_code\":0,\"error_message\":\"\",\"data\":{\"id\":1}}";
            // A body with error_code 400 loses its data field. A zero code, a non-JSON body and a
            // request carrying skipCheckLogin all come back unchanged.
            assertEquals("{\"error_code\":400,\"error_message\":\"请先登录\"}", post(client, url, error, false));
            assertEquals(ok, post(client, url, ok, false));
            assertEquals("not json", post(client, url, "not json", false));
            assertEquals(error, post(client, url, error, true));
            try {
                post(client, url.replace("/echo", "/hang_up"), ok, false);
                fail();
            } catch (IOException expected) {
                assertTrue(platforms.toString(), !platforms.isEmpty() && platforms.stream().allMatch("android"::equals));
            }
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void sendCodeIsSignedByTheInterceptedClientAndUnsignedPostsAreRefused() throws Exception {
        BackendServer server = TestBackend.get();
        // The base URL is read from the xccx.base_url system property.
        String url = System.getProperty("xccx.base_url") + "common/send_code_check";
        // A plain OkHttpClient sends a made-up timestamp and sign. The server refuses it with 401
        // and records no code.
        JSONObject refused = new JSONObject(post(new OkHttpClient(), url,
                "{\"phone\":\"13800000004\",\"timestamp\":\"1\",\"sign\":\"00\"}", false));
        assertEquals(401, refused.getInt("error_code"));
        assertNull(server.lastCode("13800000004"));

        // The intercepted client is given only the phone and adds what the server needs to accept
        // it, so the call succeeds and a code is recorded.
        JSONObject signed = new JSONObject(post(ApiProvider.interceptedClientOf(ApiProvider.instance), url,
                "{\"phone\":\"13800000004\"}", false));
        assertEquals(0, signed.getInt("error_code"));
        assertNotNull(server.lastCode("13800000004"));
    }

    @Test
    public void userAgreementLinkOpensPolicyPageWithItsUrl() {
        openLogin();
        TextView policy = view(R.id.tv_policy);
        Spanned text = (Spanned) policy.getText();
        // Looks for a clickable span covering the four characters of the user-agreement phrase.
        // Exactly one must cover it, and clicking it starts the policy web activity with the user
        // agreement URL as its url extra.
        int at = text.toString().indexOf("用户协议");
        ClickableSpan[] spans = text.getSpans(at, at + 4, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(policy);
        Intent intent = nextStarted();
        assertEquals(XccxPolicyWebAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(AgreementUrls.INSTANCE.getUserAgreementUrl(), intent.getStringExtra("url"));
    }
}
