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
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Birth date 30 years and 100 days ago (30 whole years lived), expected lifespan 80: 50 years left. */
    private static MainActivity home() {
        SPUtils.getInstance().put("Date", LocalDate.now().minusYears(30).minusDays(100).toString());
        SPUtils.getInstance().put("toage", "80");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void firstRunChecksInputThenStoresBirthDateAndLifespan() {
        ClockActivity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        clock.findViewById(R.id.affirm).performClick();
        assertTrue(shows(clock, "出生日期不能为空"));
        clock.findViewById(R.id.date_lin).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("1990年5月20日", text(clock, R.id.date_text));
        clock.findViewById(R.id.affirm).performClick();
        assertTrue(shows(clock, "预想寿命不能为空"));
        assertNull(shadowOf(clock).getNextStartedActivity());
        ((EditText) clock.findViewById(R.id.age)).setText("80");
        clock.findViewById(R.id.affirm).performClick();
        assertEquals("1990-5-20", SPUtils.getInstance().getString("Date"));
        assertEquals("80", SPUtils.getInstance().getString("toage"));
        follow(clock, MainActivity.class);
    }

    @Test
    public void homeShowsLivedAndRemainingAndItsTabsSwitch() {
        MainActivity main = home();
        assertEquals("32850", text(main, R.id.eat));     // 3 h a day over 30 years
        assertEquals("87600", text(main, R.id.sleep));   // 8 h
        assertEquals("21900", text(main, R.id.week));    // 2 h
        assertEquals("87600", text(main, R.id.work));
        assertEquals("50%", text(main, R.id.curren_age2));
        assertEquals("54750", text(main, R.id.eat_two)); // over the 50 years left
        assertEquals("146000", text(main, R.id.sleep_two));
        assertEquals("36500", text(main, R.id.week_two));
        assertEquals("146000", text(main, R.id.work_two));
        ProgressBar left = main.findViewById(R.id.battery_pb);
        waitFor("progress", () -> left.getProgress() == 50);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        View lived = main.findViewById(R.id.realize), remaining = main.findViewById(R.id.realize_two);
        assertEquals("生之时", tabs.getTabAt(0).getText());
        assertTrue(lived.getVisibility() == View.VISIBLE && remaining.getVisibility() == View.GONE);
        tabs.getTabAt(1).view.performClick();
        assertTrue(lived.getVisibility() == View.GONE && remaining.getVisibility() == View.VISIBLE);
        tabs.getTabAt(0).view.performClick();
        assertTrue(lived.getVisibility() == View.VISIBLE && remaining.getVisibility() == View.GONE);
    }

    @Test
    public void detailScreensShowTimeLivedAndLeft() {
        MainActivity main = home();
        main.findViewById(R.id.wish).performClick();
        Activity first = follow(main, FirstActivity.class);
        String[] lived = {"30", "360", "1560", "10950", "262800", "15768000"};
        String[] left = {"50", "600", "2600", "18250", "438000", "26280000"};
        int[] ids = {R.id.year, R.id.month, R.id.week, R.id.day, R.id.hour, R.id.minute};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(lived[i], text(first, ids[i]));
        }
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        main.findViewById(R.id.wish_two).performClick();
        Activity last = follow(main, lastActivity.class);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(left[i], text(last, ids[i]));
        }
    }

    @Test
    public void backOnHomeAsksThenExitsTheApp() {
        Activity underneath = Robolectric.buildActivity(ClockActivity.class).setup().get();
        MainActivity main = home();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定退出应用吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(main.isFinishing() && underneath.isFinishing());
    }
}
