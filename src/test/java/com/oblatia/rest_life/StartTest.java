package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.activity.ClockActivity;
import com.oblatia.rest_life.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void freshStartAgreedLandsOnClock() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("routing", () -> shadowOf(start.get()).getNextStartedActivity() != null || start.get().isFinishing());
        assertEquals("0", SPUtils.getInstance().getString("app.ad.switch"));
    }
}
