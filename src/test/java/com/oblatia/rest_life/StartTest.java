/*
 * Checks what StartActivity does at launch: the privacy dialog, storing config fetched from the
 * test server, asking for a splash ad, and choosing the next screen from stored state. launch
 * builds the activity with a launcher intent and, unless passed 0, clicks the given dialog button;
 * 0 is used when agreement is already stored and no dialog is expected. routed waits until a next
 * screen was started, asserts the launch screen is finishing, and returns the started intent.
 * Tests then read SPUtils and the requests the server received.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.activity.ClockActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.StartActivity;
import com.oblatia.rest_life.base.BottomTabView;
import com.oblatia.rest_life.fragment.ClassFragment;
import com.oblatia.rest_life.fragment.IndexFragment;
import com.oblatia.rest_life.fragment.myFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

public class StartTest extends AppTestBase {

    /** Launches the app as the launcher does and answers the privacy dialog (when it is asked). */
    private static StartActivity launch(int button) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // The DialogInterface button constants are non-zero, so 0 can safely mean "no dialog to
        // answer".
        if (button != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        return start;
    }

    private static Intent routed(StartActivity start) {
        waitFor("routing", () -> shadowOf(start).peekNextStartedActivity() != null);
        // Routing must also finish the launch screen, so the user cannot go back to it.
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void agreedFreshStartStoresConfigRunsSplashAdAndOpensClock() {
        // An OAID stored before launch must be sent as device_no with the splash ad request.
        SPUtils.getInstance().put("app_aoid", "oaid-1");
        StartActivity start = launch(DialogInterface.BUTTON_POSITIVE);
        // A fresh start with no birth date stored routes to ClockActivity.
        assertEquals(ClockActivity.class.getName(), routed(start).getComponent().getClassName());
        // Routing may come before the config is fully stored, so this waits for one of the keys
        // before reading any of them.
        waitFor("config", () -> SPUtils.getInstance().contains("app.renewal.agreement"));
        SPUtils sp = SPUtils.getInstance();
        assertEquals("0", sp.getString("app.ad.switch"));
        assertEquals("toponad", sp.getString("app.ad.type"));
        assertEquals("0", sp.getString("app.pay.switch"));
        assertEquals("0", sp.getString("app.qq.group.switch"));
        assertEquals("https://app.service.example/vip-service.html", sp.getString("app.vip.service.protocol"));
        assertEquals("https://app.service.example/renewal.html", sp.getString("app.renewal.agreement"));
        assertTrue(sp.getBoolean("app_privacy_agreed"));
        // the splash ad was asked for with the stored OAID (the ad stand-in then answers "no ad")
        BackendServer.Received ad = server.received().stream()
                .filter(r -> r.path.equals("/api/config/getadsense")).findFirst().get();
        // Only the first getadsense request is checked: it must ask for the splash ad type.
        assertEquals("splash", ad.params.get("ad_type"));
        assertEquals("oaid-1", ad.params.get("device_no"));
    }

    @Test
    public void refusingPrivacyExitsWithoutRequests() {
        StartActivity start = launch(DialogInterface.BUTTON_NEGATIVE);
        // Waits 2000 ms so that any request or routing the refusal might still trigger has time to
        // show up before the checks.
        idle(2000);
        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertTrue(server.received().isEmpty());
        assertTrue(!SPUtils.getInstance().getBoolean("app_privacy_agreed"));
    }

    @Test
    public void unreachableServerStillRoutesOn() {
        // With the server stopped, routing must still reach ClockActivity, and the ad switch stays
        // unset, which SPUtils.getString reports as an empty string.
        server.stop();
        StartActivity start = launch(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ClockActivity.class.getName(), routed(start).getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("app.ad.switch"));
    }

    @Test
    public void storedBirthDateLandsOnMainWithItsThreeTabs() {
        // Agreement is already stored, so no dialog appears and launch gets 0; with a birth date
        // and lifespan also stored, routing goes to MainActivity.
        SPUtils.getInstance().put("app_privacy_agreed", true);
        SPUtils.getInstance().put("Date", "1990-5-20");
        SPUtils.getInstance().put("toage", "80");
        Intent next = routed(launch(0));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        BottomTabView tabs = main.findViewById(R.id.bottomTabView);
        Class<?>[] shown = {IndexFragment.class, ClassFragment.class, myFragment.class};
        // Visits tabs 1, 2 and then 0, so every click changes the page, including the return to
        // the first tab.
        for (int i : new int[]{1, 2, 0}) {
            tabs.getChildAt(i).performClick();
            idle(1000);
            assertEquals(i, pager.getCurrentItem());
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default
            // is the position, so "f1" is the second page.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(shown[i].isInstance(page) && page.isResumed());
        }
    }
}
