/*
 * Builds a home screen with two tabs: one page shows how much time has passed since a stored birth
 * date, and the other shows how much is left before a stored expected lifespan. Both pages read
 * the birth date ("Date", as yyyy-MM-dd) and the lifespan ("toage") from SPUtils preferences. From
 * those values they turn whole days into figures of 3, 8 and 2 hours per day, and a CountDownTimer
 * refreshes the lived counter every second. LifeRecord rows are read from greenDAO, newest first,
 * and shown in two RecyclerViews that share one list. onCreateView must build the views before the
 * tabs, and initRemainingList must run before loadWishes, because loadWishes uses dieAdapter and
 * home_list.
 */
package com.oblatia.rest_life.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.activity.AddActivity;
import com.oblatia.rest_life.activity.FirstActivity;
import com.oblatia.rest_life.activity.lastActivity;
import com.oblatia.rest_life.adapter.HomeAdapter;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.entity.LifeRecord;
import com.oblatia.rest_life.entity.dao.LifeRecordDao;
import com.oblatia.rest_life.view.ClockView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

public class IndexFragment extends Fragment implements View.OnClickListener {


    private String TAG = "IndexFragment";

    private LinearLayout age, wish, all, lin, lin_wish, index_lin, age_two, wish_two, all_two, linear;
    private NestedScrollView realize, realize_two;
    private TextView curren_age, curren_age2, week, sleep, work, eat, week_two, sleep_two, work_two, eat_two;
    private ImageView add;
    private TabLayout mTabLayout;
    private PromptDialog promptDialog;
    private RecyclerView rv, home_list;
    private HomeAdapter adapter;
    private List<LifeRecord> mList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private ClockView clock, clock_two;
    private ProgressBar battery_pb;

    /**
     * Tab labels; index 0 maps to the lived page and index 1 to the remaining page in the tab
     * listener's switch.
     */
    private String[] arr = new String[]{"生之时", "死之钟",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, null);

        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);

        calendar = Calendar.getInstance();
        initView(view);
        initTablayout();
        // If the stored birth date fails to parse, showLivedTime throws before showRemainingTime
        // runs, so both pages keep their unfilled text while the view is still returned.
        try {
            showLivedTime();
            showRemainingTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initRemainingList(view);
        loadWishes();

        return view;
    }


    private void initView(View view) {

        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());

        mTabLayout = view.findViewById(R.id.tablayout);
        //创建一个提示dialog
        promptDialog = new PromptDialog(getActivity());

        age = view.findViewById(R.id.age);
        age_two = view.findViewById(R.id.age_two);
        all = view.findViewById(R.id.all);
        all_two = view.findViewById(R.id.all_two);
        wish = view.findViewById(R.id.wish);
        wish_two = view.findViewById(R.id.wish_two);
        realize = view.findViewById(R.id.realize);
        realize_two = view.findViewById(R.id.realize_two);
        clock_two = view.findViewById(R.id.clock_two);
        clock = view.findViewById(R.id.clock);
        lin = view.findViewById(R.id.lin);
        add = view.findViewById(R.id.add);
        lin_wish = view.findViewById(R.id.lin_wish);
        curren_age = view.findViewById(R.id.curren_age);
        eat = view.findViewById(R.id.eat);
        sleep = view.findViewById(R.id.sleep);
        work = view.findViewById(R.id.work);
        week = view.findViewById(R.id.week);
        index_lin = view.findViewById(R.id.index_lin);
        curren_age2 = view.findViewById(R.id.curren_age2);
        eat_two = view.findViewById(R.id.eat_two);
        sleep_two = view.findViewById(R.id.sleep_two);
        work_two = view.findViewById(R.id.work_two);
        week_two = view.findViewById(R.id.week_two);
        battery_pb = view.findViewById(R.id.battery_pb);
        linear = view.findViewById(R.id.linear);
        home_list = view.findViewById(R.id.home_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This adapter and dieAdapter are both built over mList, and both are refreshed from the
        // same query result in loadWishes.
        adapter = new HomeAdapter(getActivity(), mList);
        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        // Nested scrolling is off so the enclosing NestedScrollView does the scrolling for this
        // list.
        rv.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a record sets its flag to 1, writes it back through the DAO session,
                // then reloads both lists from the database.
                LifeRecord record = mList.get(position);
                record.setFlag(1);
                App.getDaoSession().update(record);
                loadWishes();

            }
        });

        wish.setOnClickListener(this);
        wish_two.setOnClickListener(this);
        add.setOnClickListener(this);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order in which initTablayout adds the labels from arr.
                int position = tab.getPosition();
                switch (position) {


                    case 0:
                        showLivedPage();

                        break;
                    case 1:
                        showRemainingPage();

                        break;


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    //切换显示的页面
    public void showRemainingPage() {

        // The two pages are swapped by visibility, so exactly one of realize and realize_two shows
        // after each tab change.
        realize.setVisibility(View.GONE);
        realize_two.setVisibility(View.VISIBLE);

    }

    public void showLivedPage() {

        realize.setVisibility(View.VISIBLE);
        realize_two.setVisibility(View.GONE);


    }

    private void initTablayout() {
        for (int i = 0; i < arr.length; i++) {

            // Tabs are added after initView has attached the selection listener, so adding the
            // first tab can already call onTabSelected.
            mTabLayout.addTab(mTabLayout.newTab().setText(arr[i]));

        }
    }

    HomeAdapter dieAdapter;

    public void initRemainingList(View view) {

        // A new LayoutManager is needed because RecyclerView accepts only a LayoutManager that is
        // not already attached to another RecyclerView, and the one from initView belongs to rv.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dieAdapter = new HomeAdapter(getActivity(), mList);
        home_list = view.findViewById(R.id.home_list);
        home_list.setLayoutManager(linearLayoutManager);
        home_list.setAdapter(dieAdapter);
        home_list.setHasFixedSize(true);
        home_list.setFocusable(false);
        home_list.setNestedScrollingEnabled(false);
        dieAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });


    }

    CountDownTimer timer;

    public void showLivedTime() throws ParseException {
        String birthDate = SPUtils.getInstance().getString("Date", "");

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Parsing in GMT+08 makes the birth date mean midnight at UTC+8, whatever zone the device
        // uses.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date now = new Date(System.currentTimeMillis());//获取当前时
        Date birth = sdf.parse(birthDate);//获取设置的日期
        // 计算时间差
        long diffMillis = now.getTime() - birth.getTime();
        // millisUntilFinished starts at diffMillis and counts down, so diffMillis minus it is the
        // time elapsed since the timer started.
        timer = new CountDownTimer(diffMillis, 1000) {
            @Override

            public void onTick(long millisUntilFinished) {

                long lived = diffMillis + (diffMillis - millisUntilFinished);//打开时的时间差加上已走过的时间
                // Example: lived = 3,725,000 ms gives 3725 s, so hours = 1, minutes = (3725 -
                // 3600) / 60 = 2 and seconds = 5, which displays as "01:02:05".
                long hours = lived / 1000 / 60 / 60;
                long minutes = (lived / 1000 - hours * 60 * 60) / 60;
                long seconds = lived / 1000 - hours * 60 * 60 - minutes * 60;
                StringBuilder sb = new StringBuilder();
                sb.append(hours);
                // Values under 10 are a single digit, so replacing the builder's one character
                // with "0" plus the digit pads it to two places.
                if (hours < 10) {
                    String s = "0" + hours;
                    sb.replace(0, sb.length(), s);
                }
                StringBuilder sb1 = new StringBuilder();
                sb1.append(minutes);
                if (minutes < 10) {
                    String s = "0" + minutes;
                    sb1.replace(0, 1, s);
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(seconds);
                if (seconds < 10) {
                    String s = "0" + seconds;
                    sb2.replace(0, 1, s);
                }
                curren_age.setText(sb + ":" + sb1 + ":" + sb2);

            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();

        // Integer division gives whole days. For example, 10 days gives eat 30, sleep 80, week 20,
        // and work shows the same 80 as sleep.
        String day = diffMillis / 24 / 60 / 60 / 1000 + "";

        String shenhuo = 3 * Integer.parseInt(day) + "";
        String shuimian = 8 * Integer.parseInt(day) + "";
        String xueXi = 2 * Integer.parseInt(day) + "";


        // start() delivers ticks through the main looper, so this text shows only until the first
        // onTick overwrites curren_age.
        curren_age.setText((float) (diffMillis / 365 / 24 / 60 / 60 * 1000 * 1000) + "");
        eat.setText(shenhuo);
        sleep.setText(shuimian);
        week.setText(xueXi);
        work.setText(shuimian);


    }


    private void showRemainingTime() {
        String birthDate = SPUtils.getInstance().getString("Date", "");

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date now = new Date(System.currentTimeMillis());//获取当前时
        Date birth = null;//获取设置的日期
        try {
            birth = sdf.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 计算时间差
        long livedMillis = now.getTime() - birth.getTime();
        // The age in years ignores leap days and is truncated. For example, 10,000 days lived
        // gives 27.
        long ageYears = livedMillis / 365 / 24 / 60 / 60 / 1000;
        String ageText = ageYears + "";

        String toage = SPUtils.getInstance().getString("toage", "");
        if (toage.isEmpty()) {
            // When no lifespan is stored, the remaining page's texts and progress bar are left
            // unchanged.
            return;//没有预想寿命时不计算余下时间
        }
        int lifespan = Integer.parseInt(toage);
        int currentAge = Integer.parseInt(ageText);
        int yearsLeft = (lifespan - currentAge);
        // Example: with a lifespan of 80 and 10,000 days lived, yearsLeft = 53 and daysLeft =
        // 29,200 - 10,000 = 19,200. That gives eat 57,600, sleep 153,600 and week 38,400.
        int daysLeft = lifespan * 365 - (int) (livedMillis / 24 / 60 / 60 / 1000);

        String shenhuo = 3 * daysLeft + "";
        String shuimian = 8 * daysLeft + "";
        String xueXi = 2 * daysLeft + "";
        curren_age2.setText(yearsLeft + "%");
        eat_two.setText(shenhuo);
        sleep_two.setText(shuimian);
        week_two.setText(xueXi);
        work_two.setText(shuimian);

        // 后台线程更新进度条
        new Thread() {
            @Override
            public void run() {
                // The loop sets the same value, yearsLeft, currentAge + 1 times, 50 ms apart. At
                // age 27 that is 28 passes, or about 1.4 s.
                int progress = 0;
                try {
                    progress = yearsLeft;
                    for (int i = 0; i <= currentAge; i++) {
                        Thread.sleep(50);
                        battery_pb.setProgress(progress);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }


    @Override
    public void onClick(View view) {
        // Each button opens a different activity; the returned results are not read here.
        switch (view.getId()) {
            case R.id.wish:
                startActivity(new Intent(getActivity(), FirstActivity.class));

                break;
            case R.id.add:
                startActivity(new Intent(getActivity(), AddActivity.class));

                break;
            case R.id.wish_two:
                startActivity(new Intent(getActivity(), lastActivity.class));


        }
    }


    private void loadWishes() {

        // Reads every LifeRecord, newest CreateDate first, and logs each one as JSON.
        Query<LifeRecord> build = App.getDaoSession().
                queryBuilder(LifeRecord.class)
                .orderDesc(LifeRecordDao.Properties.CreateDate)
                .build();

        if (null == build) {
            return;
        }
        List<LifeRecord> list = build.list();
        if (list != null) {
            if (list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    LifeRecord lifeRecord = list.get(i);
                    String s = new Gson().toJson(lifeRecord);
                    Log.d(TAG, "setInquire---: " + s);
                    // lin_wish is hidden as soon as at least one record exists. With no records it
                    // keeps whatever visibility it already had.
                    lin_wish.setVisibility(View.GONE);

                }
            }
        }
        // Both lists get the same result, posted to run after any layout pass already queued on
        // each view.
        home_list.post(() -> dieAdapter.updateData(list));
        rv.post(() -> adapter.updateData(list));
        rv.invalidate();


    }

    /**
     * 当Fragment可见的时候刷新页面
     */

    @Override
    public void onResume() {
        super.onResume();

        // adapter is only set once initView has run, so this guard skips the reload when no views
        // have been built yet.
        if (adapter != null) {
            loadWishes();

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the per-second ticks from writing into curren_age after this fragment's
        // view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }


    Calendar calendar;

}
