package com.tl.xchicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.Navigator;
import com.tl.xchicx.mirroring.ScreenCaptureService;
import com.tl.xchicx.ui.dialog.CastTipsDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Quick cast from the page's button through the consent to the service serving port 8080. */
@RunWith(RobolectricTestRunner.class)
public class QuickCastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CMBaseActivity> controller;
    private Activity page;
    private ShadowActivity.IntentForResult consent;

    /** Opens the page through its route and taps the action button. */
    private void openAndTapStart() {
        Activity from = Robolectric.buildActivity(CMBaseActivity.class).setup().get();
        new Navigator(from).navigate("/module_flavors/quick_cast");
        controller = Robolectric.buildActivity(CMBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        page = controller.get();
        assertEquals("开始投屏", text(R.id.btn_action));
        page.findViewById(R.id.btn_action).performClick();
        consent = shadowOf(page).getNextStartedActivityForResult();
    }

    /** Grants the consent and returns the service start it causes. */
    private Intent grant() {
        shadowOf(page).receiveResult(consent.intent, Activity.RESULT_OK, new Intent("grant"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void assertCasting() {
        assertEquals("投屏中...", text(R.id.tv_status_text));
        assertEquals("停止投屏", text(R.id.btn_action));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_copy).getVisibility());
    }

    @Test
    public void grantedConsentStartsServiceWithGrantAndHostAndCopiesUrl() {
        openAndTapStart();
        CastTipsDialog dialog = (CastTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(consent.intent.getComponent().getClassName().contains("MediaProjection"));

        Intent service = grant();
        assertEquals(ScreenCaptureService.class.getName(), service.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, service.getIntExtra("resultCode", 0));
        assertEquals(1001, service.getIntExtra("requestCode", 0));
        assertEquals("grant", ((Intent) service.getParcelableExtra("data")).getAction());
        String hostIp = service.getStringExtra("hostIp");
        assertFalse(dialog.isShowing());
        assertCasting();
        assertEquals("http://" + hostIp + ":8080", text(R.id.tv_cast_url));

        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://" + hostIp + ":8080", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void serviceServesPageAndFirstClientClearsTheTimeout() throws Exception {
        openAndTapStart();
        ServiceController<ScreenCaptureService> service =
                Robolectric.buildService(ScreenCaptureService.class, grant()).create().startCommand(0, 1);
        try {
            String response = get("/");
            assertTrue(response, response.startsWith("HTTP/1.1 200 OK"));
            assertTrue(response, response.contains("text/html") && response.contains("<img src=\"/stream\""));
            shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
            assertCasting();
        } finally {
            service.destroy();
        }
        new ServerSocket(8080).close();
    }

    /** One request to the service on 127.0.0.1:8080; retries while its server thread binds. */
    private static String get(String path) throws Exception {
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8080)) {
                socket.setSoTimeout(5000);
                OutputStream out = socket.getOutputStream();
                out.write(("GET " + path + " HTTP/1.1\r\nHost: x\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            } catch (java.net.ConnectException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void deniedConsentReturnsToIdleAndStopsService() {
        openAndTapStart();
        shadowOf(page).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始投屏", text(R.id.btn_action));
        assertEquals(View.GONE, page.findViewById(R.id.btn_copy).getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(ScreenCaptureService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noClientWithinSixtySecondsShowsTimeoutAndStopsService() {
        openAndTapStart();
        grant();
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertCasting();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("投屏超时，请重试!", text(R.id.tv_status_text));
        assertEquals(ScreenCaptureService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void leavingThePageWhileCastingLeavesNoTimeoutBehind() {
        openAndTapStart();
        grant();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
    }
}
