/*
 * Checks the network work the home screen starts on its own, against a local backend server that
 * records each request it receives. Each test seeds a birth date and lifespan in preferences,
 * creates MainActivity, and waits until the expected requests appear in server.received(). It then
 * calls settle, so every OkHttp call has finished and its answer has run on the main looper. Only
 * after that does it assert on dialogs, logs and stored device rows. The private request helper
 * returns the parameters of the first matching request.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.constants.Constants;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.StartActivity;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import okhttp3.Dispatcher;
import server.BackendServer;

/** J28: what home does in the background: device report, update check, interstitial ad. */
public class BackgroundTest extends AppTestBase {

    @Before
    public void birthDateSet() {
        SPUtils.getInstance().put("Date", "1990-1-1");
        SPUtils.getInstance().put("toage", "80");
    }

    @Test
    public void homeReportsDeviceChecksUpdateAndRequestsInterstitial() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The latest dialog is accepted with its positive button, and the same instance is later
        // compared to show that no newer dialog appeared.
        Dialog privacy = ShadowDialog.getLatestDialog();
        ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("home", () -> shadowOf(start.get()).peekNextStartedActivity() != null);
        Intent home = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Both requests must have arrived: the version check and the ad config request whose
        // ad_type is inscreen.
        waitFor("update check and interstitial", () -> request("/api/version/get") != null
                && request("/api/config/getadsense", "inscreen") != null);
        // Arrival at the server is not enough; the app's callbacks must also have run before the
        // dialog and log assertions.
        settle();

        // Only the first stored device row is read; its number must equal the app's own device
        // UUID and its name the build manufacturer.
        BackendServer.Device device = server.devices().get(0);
        assertEquals(DeviceUuidFactory.getInstance(RuntimeEnvironment.getApplication()).getDeviceUuid().toString(), device.deviceNo);
        assertEquals(Build.MANUFACTURER, device.deviceName);
        assertEquals("1.0.1", request("/api/version/get").get("app_code"));
        // The latest dialog is still the accepted one, so no update dialog was opened.
        assertEquals("server has no newer version: no update dialog", privacy, ShadowDialog.getLatestDialog());
        assertEquals("index", request("/api/config/getadsense", "inscreen").get("ad_position"));
        // The ad SDK has no ad here, so the interstitial request is proved by MainActivity's
        // load-failure log line.
        assertTrue("the interstitial was asked of the ad SDK, which had no ad",
                ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("onInterstitialAdLoadFail:")));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndVipGetsNoInterstitial() throws Exception {
        server.setVersion("1.0.2");
        // The ad switch is set to 0 and the user becomes a paying member before home is built; the
        // last assertion checks that no ad config request of any type reached the server.
        SPUtils.getInstance().put(Constants.APP_AD_SWITCH, "0");
        member("13800000031");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("update check", () -> request("/api/version/get") != null);
        settle();

        // The server reports 1.0.2, and the latest dialog must be the showing update prompt whose
        // positive button reads 立即更新.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("立即更新", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(server.received().stream().anyMatch(r -> r.path.equals("/api/config/getadsense")));
    }

    /** Params of the first request the server received on this path (and with this ad type), or null. */
    private Map<String, String> request(String path, String... adType) {
        // An empty adType matches on path alone; with one value, the request's ad_type must also
        // equal it. Example: request("/api/config/getadsense", "inscreen") skips a getadsense
        // request that has another ad_type.
        return server.received().stream()
                .filter(r -> r.path.equals(path) && (adType.length == 0 || adType[0].equals(r.params.get("ad_type"))))
                .map(r -> r.params).findFirst().orElse(null);
    }

    /** Waits until no request is in flight, then lets the posted answers run. */
    private static void settle() {
        // The dispatcher of OkHttpUtils' shared client counts the calls still queued or running;
        // both counts must reach zero.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("answers", () -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        // Half a simulated second lets the callbacks posted to the main looper run.
        idle(500);
    }
}
