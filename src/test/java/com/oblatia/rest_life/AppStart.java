/*
 * Drives the app from its launcher entry through up to six screens under Robolectric, printing
 * each screen's visible texts to standard output. The start method launches StartActivity and
 * accepts the latest dialog if one is showing. It then repeatedly takes the intent the current
 * activity started, builds that activity through classOf, and prints it. Printing goes through the
 * two print overloads, which walk the view tree with collect. Optional system properties seed the
 * stored birth date and lifespan before the launcher activity is built.
 */
package com.oblatia.rest_life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.activity.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app as the launcher starts it, under Robolectric, against the backend
 * stand-in, and prints each screen it reaches with its visible texts. Not part of the test run.
 * -Dstart.date=yyyy-M-d -Dstart.age=N: a birth date and lifespan kept from an earlier first run.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port());
        // These are written before the launcher activity is built; when only start.date is given,
        // the stored lifespan is 80.
        if (System.getProperty("start.date") != null) {
            SPUtils.getInstance().put("Date", System.getProperty("start.date"));
            SPUtils.getInstance().put("toage", System.getProperty("start.age", "80"));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.oblatia.rest_life", StartActivity.class.getName());
        // setup() takes the activity through create, start and resume, so its views and any dialog
        // exist before printing.
        Activity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        print(activity);
        // Only the most recent dialog is examined: if it is showing, its texts are printed and its
        // positive button is pressed before the loop waits for a next screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            print("dialog", privacy.getWindow().getDecorView());
            ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // At most five further screens are followed, and the loop stops early once a newly built
        // screen has started nothing after one simulated second.
        for (int screens = 0; screens < 5; screens++) {
            Activity current = activity;
            // The lambda needs an effectively final copy of the activity, hence current; waitFor
            // fails the run after ten seconds without a started activity.
            waitFor("the next screen", () -> shadowOf(current).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, unlike the peek in the wait, so each
            // started intent is followed once.
            Intent next = shadowOf(current).getNextStartedActivity();
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            // Gives the new screen a simulated second of main-looper time, so delayed work runs
            // before its texts are printed and its next intent is checked.
            idle(1000);
            print(activity);
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    /**
     * Prints one line: the screen name, then every shown non-empty text in depth-first order,
     * joined by " | ".
     */
    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree, because isShown is false when
        // the view or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened to spaces so each screen stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
