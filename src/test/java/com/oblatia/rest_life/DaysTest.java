/*
 * Exercises the three dated record kinds (birthdays, countdown days and anniversaries) through
 * their add screens and through the list tabs on home's second bottom tab. Each test checks what
 * lands in the database session from App.getDaoSession(). The shared view helpers come from
 * WishTest. home builds MainActivity, page finds a fragment's view, and follow builds the activity
 * the current one started. shows searches for visible text, and cover supplies a picture file.
 * pickDate takes a day offset and returns the date text that the saved record's reqDate must
 * equal.
 */
package com.oblatia.rest_life;

import static com.oblatia.rest_life.WishTest.cover;
import static com.oblatia.rest_life.WishTest.follow;
import static com.oblatia.rest_life.WishTest.home;
import static com.oblatia.rest_life.WishTest.page;
import static com.oblatia.rest_life.WishTest.pickDate;
import static com.oblatia.rest_life.WishTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oblatia.rest_life.activity.AddActivity;
import com.oblatia.rest_life.activity.BirthdateActivity;
import com.oblatia.rest_life.activity.CommActivity;
import com.oblatia.rest_life.activity.DayActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.entity.BirthRecord;
import com.oblatia.rest_life.entity.CountRecord;
import com.oblatia.rest_life.entity.DayRecord;
import com.oblatia.rest_life.entity.dao.DaoSession;
import com.oblatia.rest_life.fragment.ClassFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Birthdays (J7), countdown days (J8), anniversaries (J9) and their lists (J10). */
public class DaysTest extends AppTestBase {

    @Test
    public void addBirthdayFromItsTab() {
        // addFrom opens tab 0 of the list page and presses its add button; the returned screen is
        // the one MainActivity started.
        BirthdateActivity add = addFrom(0, R.id.add, BirthdateActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText("妈妈生日");
        // The offset 3 becomes the saved day count, so the record must read title|date|3.
        String date = pickDate(add, 3);
        add.findViewById(R.id.affirm).performClick();

        assertEquals("添加成功！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        BirthRecord saved = App.getDaoSession().getBirthRecordDao().loadAll().get(0);
        // Title, date and day count are joined into one string, so a single assertion reports all
        // three on failure.
        assertEquals("妈妈生日|" + date + "|3", saved.getTitle() + "|" + saved.getReqDate() + "|" + saved.getDay());
    }

    @Test
    public void addCountdownDayFromItsTab() {
        DayActivity add = addFrom(1, R.id.add_two, DayActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText("考试");
        String date = pickDate(add, 1);
        // The repeat row opens a bottom sheet fragment tagged BottomDialog; idle(0) runs the
        // pending fragment transaction before the lookup.
        add.findViewById(R.id.lin).performClick();
        idle(0);
        DialogFragment sheet = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // Choosing its third row must set the repeat label to 每年.
        sheet.getDialog().findViewById(R.id.lin_three).performClick();
        assertEquals("每年", ((TextView) add.findViewById(R.id.repetition)).getText().toString());
        add.findViewById(R.id.affirm).performClick();

        assertEquals("添加成功哦！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        DayRecord saved = App.getDaoSession().getDayRecordDao().loadAll().get(0);
        assertEquals("考试|" + date + "|1", saved.getTitle() + "|" + saved.getReqDate() + "|" + saved.getDay());
    }

    @Test
    public void addAnniversaryFromItsTab() {
        CommActivity add = addFrom(2, R.id.add_three, CommActivity.class);
        ((EditText) add.findViewById(R.id.title)).setText("结婚纪念日");
        String date = pickDate(add, 1);
        add.findViewById(R.id.affirm).performClick();

        assertEquals("添加成功哦！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        CountRecord saved = App.getDaoSession().getCountRecordDao().loadAll().get(0);
        assertEquals("结婚纪念日|" + date + "|1", saved.getTitle() + "|" + saved.getReqDate() + "|" + saved.getDay());
    }

    @Test
    public void classTabsListRecordsAndDeleteThem() {
        DaoSession db = App.getDaoSession();
        BirthRecord birthday = new BirthRecord();
        birthday.setTitle("妈妈生日");
        DayRecord countdown = new DayRecord();
        countdown.setTitle("考试");
        CountRecord anniversary = new CountRecord();
        anniversary.setTitle("结婚纪念日");
        // The three records are inserted through the session, bypassing the add screens, before
        // home is built, so the lists can show them when the page opens.
        for (Object record : new Object[]{birthday, countdown, anniversary}) db.insert(record);
        View page = classPage(home());
        String[] titles = {"妈妈生日", "考试", "结婚纪念日"};
        int[] lists = {R.id.rv, R.id.rv_two, R.id.rv_three};
        // Each list's empty-state view by tab index: hidden while the list holds its record, shown
        // once the record is deleted.
        int[] empty = {R.id.lin_wish1, R.id.lin_whish2, R.id.lin_whish3};

        for (int tab = 0; tab < 3; tab++) {
            ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(tab).select();
            // idle(0) runs the tab switch's posted work without advancing the clock.
            idle(0);
            assertTrue(titles[tab], shows(page, titles[tab]));
            assertFalse(page.findViewById(empty[tab]).isShown());
            RecyclerView rv = page.findViewById(lists[tab]);
            // Clicking the row reveals its delete button, which is why the button is checked as
            // shown before it is pressed.
            rv.getChildAt(0).performClick();
            idle(0);
            View delete = rv.getChildAt(0).findViewById(R.id.delete);
            assertTrue(delete.isShown());
            delete.performClick();
            idle(0);
            assertFalse(shows(page, titles[tab]));
            assertTrue(page.findViewById(empty[tab]).isShown());
        }
        // Deleting from the lists must also remove the rows from all three tables, so their summed
        // counts must be zero.
        assertEquals(0, db.getBirthRecordDao().count() + db.getDayRecordDao().count()
                + db.getCountRecordDao().count());
    }

    @Test
    public void birthdayWithoutCoverDoesNotKeepARecycledRowsPicture() throws Exception {
        ActivityController<MainActivity> main = home();
        BirthRecord withCover = new BirthRecord();
        // The first birthday has a real picture file, and the wait below makes sure its row's
        // ImageView is filled before the list is refreshed.
        withCover.setCoveImage(cover(main.get()).getPath());
        App.getDaoSession().insert(withCover);
        View page = classPage(main);
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("the cover", () -> ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_birth_detail)).getDrawable() != null);

        BirthRecord without = new BirthRecord();
        without.setTitle("无封面");
        // A birthday without a cover is added and pause then resume refreshes the list, so it is
        // expected in the first row, reusing a view that just showed a picture.
        App.getDaoSession().insert(without);
        main.pause().resume();
        idle(500);
        View first = rv.getChildAt(0);
        assertTrue(shows(first, "无封面"));
        // The reused row must keep no drawable from the earlier cover.
        assertNull(((ImageView) first.findViewById(R.id.iv_birth_detail)).getDrawable());
    }

    @Test
    public void addScreensRefuseAnEmptyDateOrTitle() {
        // Each call names the add screen, its title field and the two messages it must show: first
        // for a missing date, then for a missing title.
        refuses(AddActivity.class, R.id.edit, "出生日期不能为空", "心愿不能为空");
        refuses(BirthdateActivity.class, R.id.edit, "生辰不能为空", "倒数内容不能为空");
        refuses(DayActivity.class, R.id.edit, "出生日期不能为空", "倒数内容不能为空");
        refuses(CommActivity.class, R.id.title, "倒数不能为空", "倒数内容不能为空");
        DaoSession db = App.getDaoSession();
        // No refused attempt may store a record in any of the four tables.
        assertEquals(0, db.getLifeRecordDao().count() + db.getBirthRecordDao().count()
                + db.getDayRecordDao().count() + db.getCountRecordDao().count());
    }

    @Test
    public void pastDateCountsZero() {
        BirthdateActivity add = Robolectric.buildActivity(BirthdateActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit)).setText("爷爷生日");
        // A date one day in the past is stored with a day count of 0, not -1.
        pickDate(add, -1);
        add.findViewById(R.id.affirm).performClick();
        assertEquals("0", App.getDaoSession().getBirthRecordDao().loadAll().get(0).getDay());
    }

    private static void refuses(Class<? extends Activity> type, int titleId, String noDate, String noTitle) {
        Activity add = Robolectric.buildActivity(type).setup().get();
        // The decor view is searched, so a message shown anywhere in the window counts.
        View window = add.getWindow().getDecorView();
        ((EditText) add.findViewById(titleId)).setText("标题");
        add.findViewById(R.id.affirm).performClick();
        assertTrue(noDate, shows(window, noDate));
        ((EditText) add.findViewById(titleId)).setText("");
        pickDate(add, 1);
        add.findViewById(R.id.affirm).performClick();
        assertTrue(noTitle, shows(window, noTitle));
        assertFalse(add.isFinishing());
    }

    private static View classPage(ActivityController<MainActivity> main) {
        ((ViewGroup) main.get().findViewById(R.id.bottomTabView)).getChildAt(1).performClick();
        idle(1000);
        return page(main.get(), ClassFragment.class);
    }

    /** Home, the second bottom tab, the list's tab, its add button: the add screen it starts. */
    private static <A extends Activity> A addFrom(int tab, int addId, Class<A> type) {
        ActivityController<MainActivity> main = home();
        View page = classPage(main);
        ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(tab).select();
        page.findViewById(addId).performClick();
        return follow(main.get(), type);
    }
}
