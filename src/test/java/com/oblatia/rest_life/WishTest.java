/*
 * Covers wish records and the greenDAO entities behind the app's lists, both directly through the
 * DaoSession and through the home screen. Tests build entities with record, insert them, and read
 * them back ordered by createDate, or show them on the home page via home and page.
 * main.pause().resume() is how a test gets the home list to show records inserted after the screen
 * was built. cover writes a small PNG, pickDate drives the date picker, and shows searches a view
 * tree for visible text; these are static so other tests can call them, as SettingsTest does with
 * shows.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.oblatia.rest_life.activity.AddActivity;
import com.oblatia.rest_life.activity.MainActivity;
import com.oblatia.rest_life.adapter.IndexAdapter;
import com.oblatia.rest_life.entity.BirthRecord;
import com.oblatia.rest_life.entity.CountRecord;
import com.oblatia.rest_life.entity.DayRecord;
import com.oblatia.rest_life.entity.LifeRecord;
import com.oblatia.rest_life.entity.dao.BirthRecordDao;
import com.oblatia.rest_life.entity.dao.CountRecordDao;
import com.oblatia.rest_life.entity.dao.DaoSession;
import com.oblatia.rest_life.entity.dao.DayRecordDao;
import com.oblatia.rest_life.entity.dao.LifeRecordDao;
import com.oblatia.rest_life.fragment.IndexFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wishes (J5, J6) and the greenDAO records every list of the app reads. */
public class WishTest extends AppTestBase {

    @Test
    public void recordsComeBackNewestFirstUpdatedAndDeleted() throws Exception {
        // Each array holds one instance of each of the four record types, in the same order in
        // both arrays.
        DaoSession db = App.getDaoSession();
        Object[] older = {record(new LifeRecord(), "old"), record(new BirthRecord(), "old"),
                record(new DayRecord(), "old"), record(new CountRecord(), "old")};
        Thread.sleep(5); // createDate is the moment a record is made, in milliseconds
        Object[] newer = {record(new LifeRecord(), "new"), record(new BirthRecord(), "new"),
                record(new DayRecord(), "new"), record(new CountRecord(), "new")};
        for (int i = 0; i < older.length; i++) {
            db.insert(older[i]);
            db.insert(newer[i]);
        }
        // Clears the session's identity scope, so the queries below read rows from the database
        // instead of returning cached objects.
        db.clear();
        List<LifeRecord> wishes = db.queryBuilder(LifeRecord.class).orderDesc(LifeRecordDao.Properties.CreateDate).list();
        // titles turns the list into its toString form, so newest-first order gives "[new, old]".
        assertEquals("[new, old]", titles(wishes, LifeRecord::getTitle));
        assertEquals("[new, old]", titles(db.queryBuilder(BirthRecord.class)
                .orderDesc(BirthRecordDao.Properties.CreateDate).list(), BirthRecord::getTitle));
        assertEquals("[new, old]", titles(db.queryBuilder(DayRecord.class)
                .orderDesc(DayRecordDao.Properties.CreateDate).list(), DayRecord::getTitle));
        assertEquals("[new, old]", titles(db.queryBuilder(CountRecord.class)
                .orderDesc(CountRecordDao.Properties.CreateDate).list(), CountRecord::getTitle));

        // Index 1 of the newest-first list is the "old" wish; it is flagged and written back.
        wishes.get(1).setFlag(1);
        db.update(wishes.get(1));
        // Deletes the newer birth record by its id; after the next clear only "old" must remain.
        db.getBirthRecordDao().deleteByKey(((BirthRecord) newer[1]).getId());
        db.clear();
        assertEquals(1, db.getLifeRecordDao().load(wishes.get(1).getId()).getFlag());
        assertEquals(0, db.getLifeRecordDao().load(wishes.get(0).getId()).getFlag());
        assertEquals("[old]", titles(db.getBirthRecordDao().loadAll(), BirthRecord::getTitle));
    }

    @Test
    public void addWishWithCoverFromHomeShowsItThere() throws Exception {
        ActivityController<MainActivity> main = home();
        page(main.get(), IndexFragment.class).findViewById(R.id.add).performClick();
        // follow asserts that the click started AddActivity and builds it with that intent.
        AddActivity add = follow(main.get(), AddActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText("学会游泳");
        // Picks the date 3 days ahead; the stored day count below is then 3, and the shown date
        // text becomes the expected reqDate.
        String date = pickDate(add, 3);
        // The skill choice is stored as label 5 and shown on the home row as its skill label text.
        add.findViewById(R.id.skill).performClick();
        add.findViewById(R.id.select_photo_btn).performClick();
        // The photo button starts the picture selector for a result; the lines below answer it by
        // hand with one LocalMedia pointing at a real file.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity",
                picker.intent.getComponent().getClassName());
        File cover = cover(add);
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(cover.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", result));
        add.findViewById(R.id.affirm).performClick();
        assertEquals("添加成功哦！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        LifeRecord wish = App.getDaoSession().getLifeRecordDao().loadAll().get(0);
        // Joins title, date text, label, day count, flag and cover path, so one comparison checks
        // every stored field; flag 0 means not yet realized.
        assertEquals("学会游泳|" + date + "|5|3|0|" + cover.getPath(), wish.getTitle() + "|" + wish.getReqDate()
                + "|" + wish.getLable() + "|" + wish.getDay() + "|" + wish.getFlag() + "|" + wish.getCoverImage());

        // Pausing and resuming the home screen makes its list show the new record.
        main.pause().resume();
        idle(500);
        View row = ((RecyclerView) page(main.get(), IndexFragment.class).findViewById(R.id.rv)).getChildAt(0);
        assertTrue(shows(row, "学会游泳") && shows(row, "技能提升") && shows(row, "3"));
        ImageView shown = row.findViewById(R.id.iv_detail);
        // The cover is loaded asynchronously, so this waits for a drawable instead of checking at
        // once.
        waitFor("the cover on home", () -> shown.getDrawable() != null);
    }

    @Test
    public void tappingMarkDoneRealizesTheWish() {
        // Inserted before home is built, so the wish is the first row from the start.
        LifeRecord wish = record(new LifeRecord(), "看极光");
        App.getDaoSession().insert(wish);
        ActivityController<MainActivity> main = home();
        RecyclerView rv = page(main.get(), IndexFragment.class).findViewById(R.id.rv);
        // The mark-done control on the row stores flag 1 and swaps the control for the realized
        // view.
        rv.getChildAt(0).findViewById(R.id.right_rela).performClick();
        idle(500);

        // Clears the identity scope so the load reads the flag from the database, not the object
        // held in memory.
        App.getDaoSession().clear();
        assertEquals(1, App.getDaoSession().getLifeRecordDao().load(wish.getId()).getFlag());
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.wish).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.right_rela).getVisibility());
    }

    @Test
    public void wishWithoutCoverDoesNotKeepARecycledRowsPicture() throws Exception {
        LifeRecord withCover = record(new LifeRecord(), "有封面");
        ActivityController<MainActivity> main = home();
        // The cover file is written into the home activity's cache directory.
        withCover.setCoverImage(cover(main.get()).getPath());
        withCover.setFlag(1); // realized: its row draws the white card
        App.getDaoSession().insert(withCover);
        main.pause().resume();
        idle(500);
        RecyclerView rv = page(main.get(), IndexFragment.class).findViewById(R.id.rv);
        waitFor("the cover", () -> ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_detail)).getDrawable() != null);

        // The new coverless wish is newer, so it takes the first row, which already showed the
        // cover and white card.
        App.getDaoSession().insert(record(new LifeRecord(), "无封面"));
        main.pause().resume();
        idle(500);
        View first = rv.getChildAt(0);
        assertTrue(shows(first, "无封面"));
        assertNull(((ImageView) first.findViewById(R.id.iv_detail)).getDrawable());
        // A reused row must drop both the old picture and the realized card background and fall
        // back to the plain F4F6FA colour.
        assertNull(first.findViewById(R.id.lin_wish).getBackground());
        assertEquals(first.getContext().getColor(R.color.color_F4F6FA), ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void indexListMarksOnlyTheLastTappedRowAndDropsARecycledCover() throws Exception {
        // A bare Activity hosts IndexAdapter directly, so these checks do not depend on the
        // database or MainActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifeRecord withCover = record(new LifeRecord(), "有封面");
        withCover.setCoverImage(cover(activity).getPath());
        IndexAdapter adapter = new IndexAdapter(activity, new ArrayList<>(Arrays.asList(withCover, record(new LifeRecord(), "二"))));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        waitFor("the cover", () -> rv.getChildCount() == 2
                && ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_detail)).getDrawable() != null);
        // Taps the mark control on row 0 and then on row 1, waiting briefly after each tap.
        for (int row = 0; row < 2; row++) {
            rv.getChildAt(row).findViewById(R.id.right_rela).performClick();
            idle(100);
        }
        // Only the last tapped row stays marked: row 0 shows its control again and hides the
        // realized view.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.right_rela).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.wish).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.right_rela).getVisibility());

        // updateData swaps in a single coverless record; row 0 is reused and must not keep the
        // earlier cover.
        adapter.updateData(Collections.singletonList(record(new LifeRecord(), "无封面")));
        idle(100);
        assertNull(((ImageView) rv.getChildAt(0).findViewById(R.id.iv_detail)).getDrawable());
    }

    /**
     * Sets the title on whichever of the four entity types it is given and returns the same
     * object, so it can wrap a constructor inline.
     */
    private static <T> T record(T record, String title) {
        if (record instanceof LifeRecord) ((LifeRecord) record).setTitle(title);
        if (record instanceof BirthRecord) ((BirthRecord) record).setTitle(title);
        if (record instanceof DayRecord) ((DayRecord) record).setTitle(title);
        if (record instanceof CountRecord) ((CountRecord) record).setTitle(title);
        return record;
    }

    private static <T> String titles(List<T> records, Function<T, String> title) {
        // Maps each record to its title and uses List.toString, giving strings like "[new, old]".
        return records.stream().map(title).collect(Collectors.toList()).toString();
    }

    /** Home after the first run (birth date and lifespan stored); the clock is past PictureSelector's 600 ms guard. */
    static ActivityController<MainActivity> home() {
        SPUtils.getInstance().put("Date", "1990-1-1");
        SPUtils.getInstance().put("toage", "80");
        // setup runs the screen through create, start and resume, so the home fragments exist when
        // the method returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return main;
    }

    /**
     * Returns the view of the first fragment of the given type that MainActivity's fragment
     * manager holds, and fails the test when none is found.
     */
    static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static <A extends Activity> A follow(Activity from, Class<A> type) {
        // Takes the next started intent, asserts it names the expected class, and builds that
        // screen with it so its extras are kept.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Picks, in the screen's date picker, the day `days` from today in GMT+8 (the zone the screens count in). */
    static String pickDate(Activity screen, int days) {
        screen.findViewById(R.id.lin_date).performClick();
        // Counts the target day in GMT+8; Calendar and DatePicker both number months from 0, so
        // the fields are passed unchanged.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click, so text_date shows the picked date before it
        // is read.
        idle(0);
        return ((TextView) screen.findViewById(R.id.text_date)).getText().toString();
    }

    /** Whether a shown TextView under view holds exactly this text. */
    static boolean shows(View view, String text) {
        // A TextView counts only when it is shown and its whole text is equal; a partial match is
        // not enough.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches the children depth-first and stops at the first match; a view that is not a
        // ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static File cover(Activity activity) throws Exception {
        // Each call overwrites the same cover.png in the activity's cache directory with a 32 by
        // 18 RGB image, which starts out black.
        File png = new File(activity.getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }
}
