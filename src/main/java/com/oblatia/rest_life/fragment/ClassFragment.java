/*
 * Shows three tabbed lists of BirthRecord, DayRecord and CountRecord rows, each fetched through
 * greenDAO and sorted newest-first by CreateDate into its own RecyclerView adapter. onCreateView
 * binds the views and tabs, then builds each list before loading it. onResume reloads every list
 * whose adapter already exists, so records added in the activities opened by the add buttons
 * appear on return. Choosing a tab shows one ScrollView panel and its add button and hides the
 * other two. Each adapter's callback uses action 0 to delete the record at that position and
 * reload, and action 1 to reload only, while a placeholder layout is shown whenever its list comes
 * back empty.
 */
package com.oblatia.rest_life.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.activity.BirthdateActivity;
import com.oblatia.rest_life.activity.CommActivity;
import com.oblatia.rest_life.activity.DayActivity;
import com.oblatia.rest_life.adapter.BirthAdapter;
import com.oblatia.rest_life.adapter.CommAdapter;
import com.oblatia.rest_life.adapter.CountAdapter;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.entity.BirthRecord;
import com.oblatia.rest_life.entity.CountRecord;
import com.oblatia.rest_life.entity.DayRecord;
import com.oblatia.rest_life.entity.dao.BirthRecordDao;
import com.oblatia.rest_life.entity.dao.CountRecordDao;
import com.oblatia.rest_life.entity.dao.DayRecordDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class ClassFragment extends Fragment implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ScrollView realize, realize_two, realize_three;
    private ImageView add, add_two, add_three;              //添加
    private RecyclerView rv_three;
    private LinearLayoutManager linearLayoutManager;
    private String TAG = "ClassFragment";
    private CommAdapter commAdapter;
    /**
     * Handed to the adapter at construction; the delete callback reads the record id from this
     * list by the adapter's position.
     */
    private List<CountRecord> anniversaries = new ArrayList<>();
    private BirthAdapter birthAdapter;                    //生日
    private List<BirthRecord> birthdays = new ArrayList<>();
    private CountAdapter countAdapter;
    private List<DayRecord> countdowns = new ArrayList<>();
    private RecyclerView rv, rv_two;
    /**
     * Tab labels in display order; their indexes are the positions 0, 1 and 2 handled in
     * onTabSelected.
     */
    private String[] arr = new String[]{"生日", "倒数日", "纪念日"};
    private LinearLayout lin_wish1, lin_wish2, lin_wish3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here and the returned view is
        // what the fragment displays.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_class, null);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        // Order matters: initView creates commAdapter and finds lin_wish3 before loadAnniversaries
        // uses them, and each init*List call must come before its matching load.
        initView(view);
        initTablayout();
        loadAnniversaries();
        initBirthList(view);
        loadBirthdays();
        initCountdownList(view);
        loadCountdowns();

        return view;
    }

    private void initView(View view) {
        // Sizes the top bar view to the status bar area through StatusBarUtil.
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        mTabLayout = view.findViewById(R.id.tablayout);
        realize = view.findViewById(R.id.realize);
        realize_two = view.findViewById(R.id.realize_two);
        realize_three = view.findViewById(R.id.realize_three);
        add = view.findViewById(R.id.add);
        add_two = view.findViewById(R.id.add_two);
        add_three = view.findViewById(R.id.add_three);
        rv_three = view.findViewById(R.id.rv_three);
        rv = view.findViewById(R.id.rv);
        rv_two = view.findViewById(R.id.rv_two);
        lin_wish1 = view.findViewById(R.id.lin_wish1);
        // The ids R.id.lin_whish2 and R.id.lin_whish3 are spelled this way and must match the
        // layout.
        lin_wish2 = view.findViewById(R.id.lin_whish2);
        lin_wish3 = view.findViewById(R.id.lin_whish3);
        add.setOnClickListener(this);
        add_two.setOnClickListener(this);
        add_three.setOnClickListener(this);

        // This layout manager goes to rv_three; the later list setups create their own.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        commAdapter = new CommAdapter(getActivity(), anniversaries);
        rv_three = view.findViewById(R.id.rv_three);
        rv_three.setLayoutManager(linearLayoutManager);
        rv_three.setAdapter(commAdapter);
        rv_three.setHasFixedSize(true);
        rv_three.setFocusable(false);
        // Turning off nested scrolling lets the list move with its enclosing ScrollView instead of
        // scrolling on its own.
        rv_three.setNestedScrollingEnabled(false);//禁止滑动
        // Action 0 deletes the clicked anniversary and then reloads, action 1 only reloads, and
        // any other value does nothing.
        commAdapter.setOnItemClickListener((where, position) -> {
            switch (where) {
                //删除
                case 0:
                    deleteAnniversary(anniversaries.get(position).getId());
                    loadAnniversaries();
                    break;
                case 1:
                    loadAnniversaries();
                    break;
            }
        });
        // Tab position picks the panel: 0 shows birthdays, 1 countdowns and 2 anniversaries.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showBirthdays();
                        break;
                    case 1:
                        showCountdowns();
                        break;
                    case 2:
                        showAnniversaries();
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

    /**
     * Each show method makes exactly one panel and its add button VISIBLE and sets the other two
     * pairs to GONE.
     */
    private void showBirthdays() {
        realize.setVisibility(View.VISIBLE);
        realize_two.setVisibility(View.GONE);
        realize_three.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        add_two.setVisibility(View.GONE);
        add_three.setVisibility(View.GONE);
    }

    private void showCountdowns() {
        realize.setVisibility(View.GONE);
        realize_two.setVisibility(View.VISIBLE);
        realize_three.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        add_two.setVisibility(View.VISIBLE);
        add_three.setVisibility(View.GONE);

    }

    private void showAnniversaries() {
        realize.setVisibility(View.GONE);
        realize_two.setVisibility(View.GONE);
        realize_three.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        add_two.setVisibility(View.GONE);
        add_three.setVisibility(View.VISIBLE);
    }

    private void initTablayout() {
        // Tabs are added in arr order, so tab positions match the label indexes.
        for (int i = 0; i < arr.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(arr[i]));
        }
    }

    private void initBirthList(View view) {
        // A LayoutManager can be attached to only one RecyclerView, so a new one is made here and
        // the field is overwritten.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        birthAdapter = new BirthAdapter(getActivity(), birthdays);
        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(birthAdapter);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);//禁止滑动
        // Same action contract as the anniversary list: 0 deletes by position then reloads, 1
        // reloads.
        birthAdapter.setOnItemClickListener((action, position) -> {
            switch (action) {
                case 0:
                    deleteBirthday(birthdays.get(position).getId());
                    loadBirthdays();
                    break;
                case 1:
                    loadBirthdays();
                    break;
                default:
                    break;
            }
        });
    }

    private void initCountdownList(View view) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        countAdapter = new CountAdapter(getActivity(), countdowns);
        rv_two = view.findViewById(R.id.rv_two);
        rv_two.setLayoutManager(linearLayoutManager);
        rv_two.setAdapter(countAdapter);
        rv_two.setHasFixedSize(true);
        rv_two.setFocusable(false);
        rv_two.setNestedScrollingEnabled(false);//禁止滑动
        rv_two.setNestedScrollingEnabled(false);//禁止滑动
        // Same contract for the countdown list: 0 deletes, 1 reloads, anything else is ignored.
        countAdapter.setOnItemClickListener((action, position) -> {
            switch (action) {
                case 0:
                    deleteCountdown(countdowns.get(position).getId());
                    loadCountdowns();
                    break;
                case 1:
                    loadCountdowns();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each add button opens its editor activity, and onResume reloads the lists when the user
        // comes back.
        switch (v.getId()) {
            case R.id.add:
                startActivity(new Intent(getActivity(), BirthdateActivity.class));
                break;
            case R.id.add_two:
                startActivity(new Intent(getActivity(), DayActivity.class));
                break;
            case R.id.add_three:
                startActivity(new Intent(getActivity(), CommActivity.class));
                break;
        }
    }

    /**
     * 拿数据库数据展示
     */
    private void loadAnniversaries() {
        // Sorted descending by CreateDate so the newest records come first.
        Query<CountRecord> build = App.getDaoSession().queryBuilder(CountRecord.class).orderDesc(CountRecordDao.Properties.CreateDate).build();
        if (build == null) return;
        List<CountRecord> list = build.list();
        // For a non-empty result, every record is logged as JSON and the placeholder is hidden.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CountRecord record = list.get(i);
                String json = new Gson().toJson(record);
                Log.d(TAG, "setInquire---: " + json);
                lin_wish3.setVisibility(View.GONE);
            }
        }
        // Zero records make lin_wish3 VISIBLE; with three records it stays GONE from the loop
        // above.
        commAdapter.updateData(list);
        if (list.isEmpty()) lin_wish3.setVisibility(View.VISIBLE);
    }

    private void loadBirthdays() {
        // Same pattern for birthdays, with lin_wish1 as the empty placeholder.
        Query<BirthRecord> build = App.getDaoSession().queryBuilder(BirthRecord.class).orderDesc(BirthRecordDao.Properties.CreateDate).build();
        if (build == null) return;
        List<BirthRecord> birth = build.list();
        if (birth != null && birth.size() > 0) {
            for (int i = 0; i < birth.size(); i++) {
                lin_wish1.setVisibility(View.GONE);
            }
        }
        birthAdapter.updateData(birth);
        if (birth.isEmpty()) lin_wish1.setVisibility(View.VISIBLE);
    }

    private void loadCountdowns() {
        // Same pattern for countdowns, with lin_wish2 as the empty placeholder.
        Query<DayRecord> build = App.getDaoSession().queryBuilder(DayRecord.class).orderDesc(DayRecordDao.Properties.CreateDate).build();
        if (build == null) return;
        List<DayRecord> day = build.list();
        if (day != null && day.size() > 0) {
            for (int i = 0; i < day.size(); i++) {
                lin_wish2.setVisibility(View.GONE);
            }
        }
        countAdapter.updateData(day);
        if (day.isEmpty()) lin_wish2.setVisibility(View.VISIBLE);
    }

    /**
     * 生日删除
     */
    private void deleteBirthday(Long id) {
        // Deletes by primary key and then logs the id as JSON; the caller reloads the list
        // afterwards.
        App.getDaoSession().getBirthRecordDao().deleteByKey(id);
        String json = new Gson().toJson(id);
        Log.d(TAG, "setDetele---: " + json);
    }

    private void deleteCountdown(Long id) {
        App.getDaoSession().getDayRecordDao().deleteByKey(id);
        String json = new Gson().toJson(id);
        Log.d(TAG, "setDetele---: " + json);
    }

    private void deleteAnniversary(Long id) {
        App.getDaoSession().getCountRecordDao().deleteByKey(id);
        String json = new Gson().toJson(id);
        Log.d(TAG, "setDetele---: " + json);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapters are created in onCreateView, which runs before the first onResume, so on
        // first display each list is loaded twice.
        if (commAdapter != null) {
            loadAnniversaries();
        }
        if (birthAdapter != null) {
            loadBirthdays();
        }
        if (countAdapter != null) {
            loadCountdowns();
        }
    }
}
