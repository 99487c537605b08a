/*
 * Tests the feedback form and the list of this device's feedback against a local backend server
 * that stores each row with its phone, opinion, device id and reply. Forms are filled and
 * submitted through submit. Rows for the list test are posted directly through the app's request
 * class with send. The device id comes from DeviceUuidFactory, so stored rows can be matched to
 * the device. Prompts are checked with shows, which searches the window tree for a shown TextView
 * with exactly that text.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.activity.FeedBackActivity;
import com.oblatia.rest_life.activity.FeedBackResultActivity;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.galrera.framework.bean.req.ReqFeedBack;
import com.galrera.framework.request.RequsetFeedBack;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.Call;
import server.BackendServer;

/** J18 send feedback from the "my" tab, J19 read this device's feedback and replies. */
public class FeedBackTest extends AppTestBase {

    @Test
    public void sendFeedbackStoresItAndOpensMyFeedback() {
        // The form is not created directly; it is built from the intent that the feedback button
        // on the my tab started.
        Activity main = SettingsTest.myTab();
        main.findViewById(R.id.feedback).performClick();
        Activity form = SettingsTest.open(shadowOf(main).getNextStartedActivity());
        submit(form, "13800138000", "倒计时页面希望能换颜色");
        waitFor("the feedback stored", () -> server.feedback().size() == 1);
        BackendServer.Feedback row = server.feedback().get(0);
        assertEquals("13800138000", row.phone);
        assertEquals("倒计时页面希望能换颜色", row.opinion);
        // The stored imei must be this device's UUID, the same id the list test uses to separate
        // one device's rows from another's.
        assertEquals(deviceId(form), row.imei);
        waitFor("my feedback opened", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(FeedBackResultActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // After a successful send, the form's comment field is cleared.
        assertEquals("", ((EditText) form.findViewById(R.id.feedback_comment)).getText().toString());
    }

    @Test
    public void invalidFeedbackIsRefusedWithItsMessageAndNotSent() {
        Activity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Three refusals in turn: an empty contact, a seven-digit number, then an email address
        // with no comment, each showing its own prompt.
        submit(form, "", "建议");
        assertTrue(shows(form, "联系方式不能为空"));
        submit(form, "1380013", "建议");
        assertTrue(shows(form, "请输入正确的联系方式"));
        submit(form, "someone@mail.example", "");
        assertTrue(shows(form, "意见描述不能为空"));
        // A simulated second gives any request time to reach the server before checking that none
        // was stored.
        idle(1000);
        assertEquals(0, server.feedback().size());
    }

    @Test
    public void myFeedbackListsThisDevicesRowsWithRepliesPaged() throws Exception {
        Activity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // One row from another device is stored first, then eleven from this one, so the server's
        // second row is this device's oldest, 意见1.
        send("another-device", "别的设备");
        for (int i = 1; i <= 11; i++) {
            send(deviceId(form), "意见" + i);
        }
        server.feedback().get(1).reply = "感谢反馈，已修复"; // the back office answers the oldest one

        Activity list = Robolectric.buildActivity(FeedBackResultActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.feedback_list_rec_view);
        // The list loads ten rows per page; the final count of 11 shows that the other device's
        // row never appears.
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertTrue(list.findViewById(R.id.data_message).isShown());
        // Scrolling to the last loaded row triggers the next page, which brings the count to 11.
        rows.smoothScrollToPosition(9);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 11);
        rows.smoothScrollToPosition(10);
        // The eleventh row must be laid out before its views can be read.
        waitFor("the last row", () -> rows.findViewHolderForAdapterPosition(10) != null);
        View last = rows.findViewHolderForAdapterPosition(10).itemView;
        // Position 10 holds the oldest opinion, 意见1, so the list runs newest first, and that row
        // carries the reply set on the server.
        assertEquals("意见1", ((TextView) last.findViewById(R.id.opinion_txt)).getText().toString());
        assertEquals("感谢反馈，已修复", ((TextView) last.findViewById(R.id.reply_txt)).getText().toString());
        // The phone is masked: 13800138000 shows as 138******00, keeping the first three and the
        // last two digits.
        assertEquals("138******00", ((TextView) last.findViewById(R.id.phone_txt)).getText().toString());
        // Once no further page exists, the end-of-list text appears.
        assertTrue(shows(list, "没有更多数据..."));
    }

    private static void submit(Activity form, String contact, String comment) {
        ((EditText) form.findViewById(R.id.feedback_contact)).setText(contact);
        ((EditText) form.findViewById(R.id.feedback_comment)).setText(comment);
        form.findViewById(R.id.feedback_submit).performClick();
        // 600 simulated milliseconds let the click's posted work and any prompt appear before the
        // caller checks.
        idle(600);
    }

    /** Feedback sent by the app's request class, as a device with this id sends it; waits until it is stored. */
    private void send(String imei, String opinion) throws Exception {
        ReqFeedBack req = new ReqFeedBack();
        req.setApp_id("rest_life");
        req.setAppId("rest_life");
        req.setPhone_num("13800138000");
        req.setFeed_back(opinion);
        req.setImei(imei);
        // The count before sending is the baseline for the wait, since the callback ignores the
        // reply.
        int stored = server.feedback().size();
        RequsetFeedBack.addData(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
        waitFor("the feedback stored", () -> server.feedback().size() > stored);
    }

    private static String deviceId(Activity activity) {
        return String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid());
    }

    /** Whether a text (the prompt laid over the window) is on screen. */
    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // contentEquals compares the CharSequence directly, so non-String text still matches; the
        // view must also be shown.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
