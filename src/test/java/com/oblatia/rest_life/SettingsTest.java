/*
 * Drives the settings-related screens end to end under Robolectric, with config values served by
 * the test server held in `server`. Most tests call startApp first, which accepts the privacy
 * dialog on the launch screen and waits until the listed config keys are stored in SPUtils. They
 * then open the home screen's "my" tab through myTab, or build SetActivity directly. Each test
 * clicks a view and checks the Intent that the click started, a dialog message or a toast. The
 * open and loadedUrl helpers turn a started Intent into a live activity and read the URL its web
 * view loaded, so a check can follow a click onto the next screen. Tests call setConfig before
 * startApp so that the stored values already reflect the override when screens are built.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.activity.CommentActivity;
import com.oblatia.rest_life.activity.FeedBackActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.RechargeActivity;
import com.oblatia.rest_life.activity.SetActivity;
import com.oblatia.rest_life.activity.StartActivity;
import com.oblatia.rest_life.activity.WebViewActivity;
import com.oblatia.rest_life.config.InitAdConfig;
import com.galrera.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15-J17 from the "my" tab, J20-J23 and J26 from the settings screen, with config from the backend stand-in. */
public class SettingsTest extends AppTestBase {

    /**
     * Fixed prefix of the group-join URL; tests append the expected group key to get the full data
     * string that the contact click must open.
     */
    private static final String QQ_URL = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
            + "%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";

    @Test
    public void joinQqGroupOpensTheConfiguredGroupKey() {
        // setConfig takes the key, the entry field that carries the value, and the value; the
        // field differs per key (configValue here, remark for the FAQ page).
        server.setConfig("app.qq.group.switch", "configValue", "groupKey42");
        startApp();
        Activity main = myTab();
        main.findViewById(R.id.toUContact_us).performClick();
        assertEquals(QQ_URL + "groupKey42", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void customerServiceOpensTheConfiguredUrlForMembers() throws Exception {
        server.setConfig("app.wx.group.switch", "configValue", "https://kf.service.example/kfid/7");
        startApp();
        // The customer-service entry is asserted visible only after member has run with this phone
        // number.
        member("13800000021");
        Activity main = myTab();
        assertTrue(main.findViewById(R.id.customerService).isShown());
        main.findViewById(R.id.customerService).performClick();
        // For a member the click opens the configured URL as a plain ACTION_VIEW intent rather
        // than a screen of the app.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://kf.service.example/kfid/7", view.getDataString());
    }

    @Test
    public void customerServiceSendsNonMembersToRechargeAndTellsWhenWeChatIsMissing() throws Exception {
        startApp();
        Activity main = myTab();
        // Before member is called, the same entry routes to RechargeActivity instead of the
        // service URL.
        main.findViewById(R.id.customerService).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        member("13800000022");
        // checkActivities(true) makes startActivity fail when no installed activity resolves the
        // intent, so the chat app looks absent and the app must fall back to its dialog.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.customerService).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void faqOpensTheConfiguredPage() {
        // The FAQ page URL is read from the entry's remark field, not configValue.
        server.setConfig("app.frequently.switch", "remark", "https://app.service.example/faq.html");
        startApp();
        Activity main = myTab();
        main.findViewById(R.id.problem).performClick();
        // open builds the started activity with its intent, so the title and web view checked
        // below belong to the real FAQ screen.
        Activity faq = open(shadowOf(main).getNextStartedActivity());
        assertEquals("常见问题", ((TextView) faq.findViewById(R.id.title)).getText().toString());
        assertEquals("https://app.service.example/faq.html",
                shadowOf((WebView) faq.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }

    @Test
    public void defaultConfigFallsBackToDefaultGroupKeyStaticFaqAndNoFiling() {
        startApp(); // the stand-in's config: group key "0", FAQ shown without a page, no filing number
        Activity main = myTab();
        main.findViewById(R.id.toUContact_us).performClick();
        // The configured key "0" is not used; the URL carries the key the app falls back to when
        // no usable group key is configured.
        assertEquals(QQ_URL + "jIpJeOd8X160KXJZaLxDjBGn509gEuAK", shadowOf(main).getNextStartedActivity().getDataString());

        assertTrue(main.findViewById(R.id.problem).isShown());
        main.findViewById(R.id.problem).performClick();
        Activity faq = open(shadowOf(main).getNextStartedActivity());
        // With no page URL configured, the FAQ screen shows its static text view and its web view
        // loads nothing.
        assertTrue(faq.findViewById(R.id.txtFrequently).isShown());
        assertNull(shadowOf((WebView) faq.findViewById(R.id.web_common_view)).getLastLoadedUrl());

        // Built after startApp, so it reads the stored config, where no filing number is set and
        // the label shows the not-filed text.
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("未备案", ((TextView) set.findViewById(R.id.Unregistered)).getText().toString());
    }

    @Test
    public void privacyAndAgreementPagesLoadTheConfiguredUrls() {
        // No startApp here; loadedUrl waits for each page because the URL arrives only after the
        // web screen has asked for it.
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_zc).performClick();
        assertEquals("https://app.service.example/privacy.html", loadedUrl(shadowOf(set).getNextStartedActivity()));
        set.findViewById(R.id.ll_xy).performClick();
        assertEquals("https://app.service.example/protocol.html", loadedUrl(shadowOf(set).getNextStartedActivity()));

        // The recharge screen's privacy link goes through CommentActivity rather than
        // WebViewActivity, yet loads the same privacy URL.
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.ll_zc).performClick();
        Intent comment = shadowOf(recharge).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("https://app.service.example/privacy.html", loadedUrl(comment));

        // LoginBaseActivity comes from the framework module, so its view id is taken from that
        // module's R class.
        Activity login = Robolectric.buildActivity(LoginBaseActivity.class).setup().get();
        login.findViewById(com.galrera.framework.R.id.yhxy_txt).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.service.example/protocol.html", loadedUrl(web));
    }

    @Test
    public void pageWhoseConfigHasNoUrlDropsItsLoadingPrompt() {
        // The configKey extra names a key that has no URL, so the screen gets a config answer
        // without a page to load.
        Activity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("configKey", "app.no.such.url")).setup().get();
        // Waits until the server has seen a request whose config_key is that key, so the check
        // below runs after the answer was sent.
        waitFor("the config request", () -> server.received().stream()
                .anyMatch(r -> "app.no.such.url".equals(r.params.get("config_key"))));
        // Gives the answer time to be handled before checking that the loading prompt is gone.
        idle(500);
        assertFalse(WishTest.shows(web.getWindow().getDecorView(), "加载中..."));
    }

    @Test
    public void recommendationSwitchIsStoredAndShownAgain() {
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        SwitchCompat switcher = set.findViewById(R.id.switcher);
        // The switch starts checked; one click stores "1" and makes InitAdConfig report
        // recommendations off, so "1" means off and "0" means on.
        assertTrue(switcher.isChecked());
        switcher.performClick();
        assertEquals("1", SPUtils.getInstance().getString("app.recommend.switch"));
        assertFalse(InitAdConfig.isOpenRecommendFlag());
        // A fresh SetActivity must read the stored "1" back and show the switch unchecked.
        SwitchCompat again = Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.switcher);
        assertFalse(again.isChecked());
        again.performClick();
        assertEquals("0", SPUtils.getInstance().getString("app.recommend.switch"));
    }

    @Test
    public void clearCacheShowsItsMessage() {
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.clear_cache_container).performClick();
        // The toast is checked only after a 2000 ms wait, giving the clearing step time to finish
        // and post its message.
        idle(2000);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateWithAdsOnOpensTheInstalledMarket() {
        startApp(); // the stand-in's config turns ads on
        // Registers a market package with the shadow package manager, so the rating intent can be
        // pointed at an installed store.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.comment_container).performClick();
        // With ads on, the comment entry first asks through a dialog instead of opening anything.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("动动手给应用打个分吧！", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent rate = shadowOf(set).getNextStartedActivity();
        // The positive button opens the app's market details page, targeted at the installed
        // package.
        assertEquals("market://details?id=com.oblatia.rest_life", rate.getDataString());
        assertEquals("com.xiaomi.market", rate.getPackage());
    }

    @Test
    public void complainLeadsToFeedbackFromTheDialogAndDirectlyWithAdsOff() {
        startApp();
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.comment_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        SPUtils.getInstance().put("app.ad.switch", "1"); // as StartActivity stores the server's "ads off"
        // With "1" stored under the ad switch, no dialog is shown and the click opens
        // FeedBackActivity at once, so "1" means ads off.
        set.findViewById(R.id.comment_container).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filingNumberFromConfigAndVersionAreShown() {
        server.setConfig("app.filing.switch", "configValue", "京ICP备00000000号-1A");
        startApp();
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The version text is expected to match the build's version name.
        assertEquals("1.0.1", ((TextView) set.findViewById(R.id.version_txt)).getText().toString());
        TextView filing = set.findViewById(R.id.Unregistered);
        assertEquals("京ICP备00000000号-1A", filing.getText().toString());
        // Clicking the filing number opens the public filing lookup site as a view intent.
        filing.performClick();
        assertEquals("https://beian.miit.gov.cn/", shadowOf(set).getNextStartedActivity().getDataString());
    }

    /** Starts the app as the launcher does, agrees the privacy dialog, waits until it has stored the config and moved on. */
    private void startApp() {
        // Launches with the launcher action and category, as the home screen would, so
        // StartActivity shows its privacy dialog.
        Activity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the five keys are stored by the config request, while the
        // next screen is started by routing, and either may finish first.
        waitFor("the config", () -> {
            for (String key : new String[]{"app.ad.switch", "app.qq.group.switch", "app.wx.group.switch",
                    "app.frequently.switch", "app.filing.switch"}) {
                if (!SPUtils.getInstance().contains(key)) {
                    return false;
                }
            }
            return shadowOf(start).peekNextStartedActivity() != null;
        });
        // Drops the routing intent, so a later getNextStartedActivity in the test returns the
        // intent from the click under test.
        shadowOf(start).clearNextStartedActivities();
    }

    /** The home screen with the "my" tab chosen. */
    static Activity myTab() {
        SPUtils.getInstance().put("Date", "1990-1-1"); // as the first start's clock screen leaves them
        SPUtils.getInstance().put("toage", "80");
        // Building MainActivity with a birth date and lifespan stored skips the first-start setup;
        // child 2 of the bottom bar is the "my" tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        // The tab's views exist only once its fragment is created, so this waits until the contact
        // entry can be found.
        waitFor("the my tab", () -> main.findViewById(R.id.toUContact_us) != null);
        // Clears intents started while the home screen was built, leaving only what the test's own
        // click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Builds whatever activity class the intent names and passes the intent along, so its extras
     * reach the screen; an unknown class becomes a test failure through AssertionError.
     */
    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the screen the intent names and waits until its web view has loaded a URL, then
     * returns that URL.
     */
    private static String loadedUrl(Intent intent) {
        WebView web = open(intent).findViewById(R.id.web_common_view);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static String message(Dialog dialog) {
        // Reads the text of the standard message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
