/*
 * Robolectric tests of the life-clock screens: the first-run form that stores a birth date and
 * expected lifespan in SPUtils, the home screen's lived and remaining figures and its tabs, the
 * two detail screens, and the exit dialog. Each test writes the stored values first, then builds
 * activities and reads their text views. The follow helper consumes the intent each screen
 * started, so the next screen is built from exactly what the previous one sent. Expected figures
 * are recomputed from the wall clock when checked, so hour and minute counts allow a difference of
 * one.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.oblatia.rest_life.activity.ClockActivity;
import com.oblatia.rest_life.activity.FirstActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.activity.lastActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    /**
     * True when any view in the activity's window has text containing the given string, so a
     * message shown inline on the form is found without knowing its view id.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One day in milliseconds, 86,400,000; day counts below divide elapsed milliseconds by it and
     * drop the remainder.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Birth date 30 years and 100 days ago (30 whole years lived), expected lifespan 80: 49 whole years left. */
    private static ActivityController<MainActivity> home() {
        // LocalDate.toString writes the ISO form with padded month and day, which lived() can
        // parse back; LocalDate.parse cannot read the unpadded "1990-5-20" form the first-run form
        // stores.
        SPUtils.getInstance().put("Date", LocalDate.now().minusYears(30).minusDays(100).toString());
        SPUtils.getInstance().put("toage", "80");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ActivityController<? extends Activity> follow(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once; the new activity gets that same intent with its extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Milliseconds lived since the stored birth date (midnight in GMT+8, the zone the screens count in). */
    private static long lived() {
        return System.currentTimeMillis() - LocalDate.parse(SPUtils.getInstance().getString("Date"))
                .atStartOfDay(ZoneOffset.ofHours(8)).toInstant().toEpochMilli();
    }

    private static long seconds(String clock) {
        // "720:05:03" splits into 720, 5 and 3 and gives 720 × 3600 + 5 × 60 + 3 = 2,592,303
        // seconds; the hour part may have more than two digits.
        String[] hms = clock.split(":");
        return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
    }

    /** The "lived" text is a clock (hours:minutes:seconds lived) that moves with time and stops with its screen. */
    private static void clockRunsThenStops(ActivityController<? extends Activity> screen, int id) {
        String shown = text(screen.get(), id);
        // The clock must look like hours:minutes:seconds and sit within a minute of the time
        // computed from the stored date.
        assertTrue(shown, shown.matches("\\d{2,}:\\d\\d:\\d\\d") && Math.abs(seconds(shown) - lived() / 1000) < 60);
        idle(2000);
        // After two seconds of idling the clock must have moved by exactly two; the left side is
        // evaluated from the old text before shown is reassigned to the new reading.
        assertEquals(seconds(shown) + 2, seconds(shown = text(screen.get(), id)));
        // Once the screen is torn down and two more seconds pass, the text must still equal the
        // last reading, so the ticking must not outlive the activity.
        screen.pause().stop().destroy();
        idle(2000);
        assertEquals(shown, text(screen.get(), id));
    }

    /** Year, month, week, day, hour and minute figures; hours and minutes within 1, as real time runs on. */
    private static void counts(Activity screen, long... expected) {
        int[] ids = {R.id.year, R.id.month, R.id.week, R.id.day, R.id.hour, R.id.minute};
        for (int i = 0; i < ids.length; i++) {
            // The delta is 0 for year, month, week and day and 1 for hour and minute; the longs
            // are compared as doubles.
            assertEquals(expected[i], Long.parseLong(text(screen, ids[i])), i < 4 ? 0 : 1);
        }
    }

    @Test
    public void firstRunChecksInputThenStoresBirthDateAndLifespan() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        clock.findViewById(R.id.affirm).performClick();
        assertTrue(shows(clock, "出生日期不能为空"));
        clock.findViewById(R.id.date_lin).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 here is May, as the label check below shows.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("1990年5月20日", text(clock, R.id.date_text));
        clock.findViewById(R.id.affirm).performClick();
        assertTrue(shows(clock, "预想寿命不能为空"));
        assertNull(shadowOf(clock).getNextStartedActivity());
        ((EditText) clock.findViewById(R.id.age)).setText("80");
        clock.findViewById(R.id.affirm).performClick();
        // The date is stored without zero padding, unlike the ISO form home() writes.
        assertEquals("1990-5-20", SPUtils.getInstance().getString("Date"));
        assertEquals("80", SPUtils.getInstance().getString("toage"));
        follow(clock, MainActivity.class);
    }

    @Test
    public void homeShowsLivedAndRemainingAndItsTabsSwitch() {
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        // Whole days lived and days left of 80 years of 365 days, leap days ignored; for example,
        // with 11,057 days lived, rest is 29,200 − 11,057 = 18,143 and eat shows 33,171.
        long days = lived() / DAY, rest = 80 * 365 - days;
        assertEquals(3 * days + "", text(main, R.id.eat));     // 3 h a day over the days lived
        assertEquals(8 * days + "", text(main, R.id.sleep));   // 8 h
        assertEquals(2 * days + "", text(main, R.id.week));    // 2 h
        assertEquals(8 * days + "", text(main, R.id.work));
        assertEquals("50%", text(main, R.id.curren_age2));
        assertEquals(3 * rest + "", text(main, R.id.eat_two)); // over the days left of 80 years
        assertEquals(8 * rest + "", text(main, R.id.sleep_two));
        assertEquals(2 * rest + "", text(main, R.id.week_two));
        assertEquals(8 * rest + "", text(main, R.id.work_two));
        ProgressBar left = main.findViewById(R.id.battery_pb);
        // Polled rather than read once, since the bar may reach its value after setup returns.
        waitFor("progress", () -> left.getProgress() == 50);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        View lived = main.findViewById(R.id.realize), remaining = main.findViewById(R.id.realize_two);
        assertEquals("生之时", tabs.getTabAt(0).getText());
        // The first tab shows the lived panel and hides the remaining one; each tab click below
        // swaps which of the two is GONE.
        assertTrue(lived.getVisibility() == View.VISIBLE && remaining.getVisibility() == View.GONE);
        tabs.getTabAt(1).view.performClick();
        assertTrue(lived.getVisibility() == View.GONE && remaining.getVisibility() == View.VISIBLE);
        tabs.getTabAt(0).view.performClick();
        assertTrue(lived.getVisibility() == View.VISIBLE && remaining.getVisibility() == View.GONE);
        clockRunsThenStops(home, R.id.curren_age);
    }

    @Test
    public void detailScreensShowTimeLivedAndLeft() {
        MainActivity main = home().get();
        main.findViewById(R.id.wish).performClick();
        ActivityController<? extends Activity> first = follow(main, FirstActivity.class);
        long ms = lived(), days = ms / DAY;
        assertTrue(days >= 30 * 365 + 100);  // counted from the time really lived, the days past the 30th year included
        // With 11,057 days, month is 11,057 × 12 / 365 = 363 after integer division and week is
        // 1,579.
        counts(first.get(), 30, days * 12 / 365, days / 7, days, ms / 3600000, ms / 60000);
        clockRunsThenStops(first, R.id.age);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        // The remaining-time entry is reached after switching to the second tab.
        main.findViewById(R.id.wish_two).performClick();
        ActivityController<? extends Activity> last = follow(main, lastActivity.class);
        // lived() is read again here, slightly later than for the first screen, so the figures
        // match the moment of this check.
        long left = 80 * 365 * DAY - lived(), leftDays = left / DAY;  // of 80 years of 365 days
        counts(last.get(), 49, leftDays * 12 / 365, leftDays / 7, leftDays, left / 3600000, left / 60000);
        clockRunsThenStops(last, R.id.curren_age);
    }

    @Test
    public void remainingTimeScreenOpensWithoutAStoredLifespanOrBirthDate() {
        // Each pass restores both keys and removes one, so the screen is tried once without a
        // lifespan and once without a birth date.
        for (String missing : new String[]{"toage", "Date"}) {  // the start screen sends either one alone home
            SPUtils.getInstance().put("Date", "1990-5-20");
            SPUtils.getInstance().put("toage", "80");
            SPUtils.getInstance().remove(missing);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.wish_two).performClick();
            Activity last = follow(main, lastActivity.class).get();
            assertEquals("", text(last, R.id.day));  // nothing to count from: left blank, like the lived-time screen
        }
    }

    @Test
    public void backOnHomeAsksThenExitsTheApp() {
        // Another activity is set up first so the test can see that confirming exit finishes more
        // than the home screen.
        Activity underneath = Robolectric.buildActivity(ClockActivity.class).setup().get();
        MainActivity main = home().get();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定退出应用吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button finishes both the home screen and the activity set up before it,
        // while the negative one above left home running.
        assertTrue(main.isFinishing() && underneath.isFinishing());
    }
}
