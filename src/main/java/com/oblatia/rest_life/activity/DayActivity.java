/*
 * Collects a target date, a title and a repeat label for a countdown record and stores it in the
 * local database. The date picker fills both the visible date text and day_text. The bottom sheet
 * writes the chosen repeat label into the repetition view. The confirm button runs checkInput and
 * then setAddData, which calls countDays to turn day_text into whole days from today in GMT+8. It
 * then inserts a DayRecord with the visible date, the title and that count through the App-wide
 * DAO session. The steps share state through fields, so countDays needs day_text, which only a
 * picked date sets.
 */
package com.oblatia.rest_life.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.entity.DayRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Handles all four click targets itself through onClick, so each view id needs its own case there.
 */
public class DayActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout lin, lin_date;
    private TextView text_date, repetition;
    private EditText edit;
    private Button affirm;
    private PromptDialog promptDialog;
    /**
     * day_date and day_title are filled by checkInput from the views and then read by setAddData.
     */
    private String day_date;
    private String day_title;
    /**
     * Written only in the date picker callback; it stays null until a date has been picked.
     */
    private String day_text;
    private String day_repetition;
    /**
     * Day count as a decimal string, written by countDays and stored by setAddData.
     */
    private String current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    /**
     * Binds the views and points the back icon, the repeat row, the date row and the confirm
     * button at onClick. promptDialog is created here because checkInput shows its errors through
     * it.
     */
    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        iv_back = findViewById(R.id.iv_back);
        lin = findViewById(R.id.lin);
        lin_date = findViewById(R.id.lin_date);
        text_date = findViewById(R.id.text_date);
        repetition = findViewById(R.id.repetition);
        edit = findViewById(R.id.edit);
        affirm = findViewById(R.id.affirm);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        iv_back.setOnClickListener(this);
        lin.setOnClickListener(this);
        lin_date.setOnClickListener(this);
        affirm.setOnClickListener(this);
    }

    /**
     * Checks the date first and then the title, showing one error and stopping at the first empty
     * field. It reports the result only through the fields and the dialog, so callers must check
     * the views again.
     */
    private void checkInput() {
        Log.d("submitFeedBack -- ", "=====");
        day_date = text_date.getText().toString();
        if (TextUtils.isEmpty(day_date)) {
            promptDialog.showError("出生日期不能为空");
            return;
        }

        day_title = edit.getText().toString();
        if ((TextUtils.isEmpty(day_title))) {
            promptDialog.showError("倒数内容不能为空");
            return;
        }

        // The repeat label is optional: an empty label passes the check.
        day_repetition = repetition.getText().toString();

    }

    /**
     * Last repeat label chosen in the bottom sheet; it is empty until a row is tapped.
     */
    private String repetition_text = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the screen after any exit transition, without saving anything.
                supportFinishAfterTransition();
                break;
            case R.id.lin:
                repetition();
                break;
            case R.id.lin_date:
                // The picker opens on today's date in the device's default time zone, while
                // countDays compares in GMT+8.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // 日
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The visible text uses a separate display format. checkInput checks this
                        // text, not day_text.
                        text_date.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                        // day_text is the form countDays parses with "yyyy-MM-dd". DatePicker months
                        // are 0-based, so month index 2 becomes "3". Fields are not zero-padded,
                        // which SimpleDateFormat parsing accepts.
                        day_text = year + "-" + (month + 1) + "-" + dayOfMonth;
                    }
                }, year, month, day).show();
                break;
            case R.id.affirm:
                checkInput();
                // checkInput returns nothing, so the same two emptiness checks are repeated here.
                // Only when both pass is the record inserted and the screen closed.
                if (!TextUtils.isEmpty(text_date.getText()) && !TextUtils.isEmpty(edit.getText())) {
                    // The insert runs before the toast and the finish, so the record is written
                    // before the screen closes.
                    setAddData();
                    Toast.makeText(this, "添加成功哦！！！", Toast.LENGTH_SHORT).show();
                    supportFinishAfterTransition();
                }
                break;
        }
    }


    /**
     * 底部弹窗
     */
    private void repetition() {
        // Each of the three rows marks itself selected and the other two unselected, then writes
        // its own label into the repetition view. Only the last tap before the sheet closes
        // counts.
        BottomDialogFragment bottomDialogFragment = new BottomDialogFragment(BaseDialogFragment.Local.BOTTOM);
        bottomDialogFragment.setFragmentManager(getSupportFragmentManager());
        bottomDialogFragment.setViewListener(new BottomDialogFragment.ViewListener() {
            @Override
            public void bindView(View view) {

                LinearLayout lin_one = view.findViewById(R.id.lin_one);
                LinearLayout lin_two = view.findViewById(R.id.lin_two);
                LinearLayout lin_three = view.findViewById(R.id.lin_three);

                ImageView image_one = view.findViewById(R.id.image_one);
                ImageView image_two = view.findViewById(R.id.image_two);
                ImageView image_three = view.findViewById(R.id.image_three);


                lin_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        image_one.setVisibility(View.VISIBLE);
                        image_two.setVisibility(View.GONE);
                        image_three.setVisibility(View.GONE);

                        lin_one.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_s_item));
                        lin_two.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));
                        lin_three.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));

                        // The label text itself is the value, and checkInput reads it back from the
                        // repetition view.
                        repetition_text = "永不";
                        repetition.setText(repetition_text);
                    }
                });
                lin_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The calls are in a different order from the first row's, but the end
                        // state is the same: only this row's check icon shows.
                        image_one.setVisibility(View.GONE);

                        lin_two.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_s_item));
                        lin_one.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));
                        lin_three.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));

                        image_two.setVisibility(View.VISIBLE);
                        image_three.setVisibility(View.GONE);

                        repetition_text = "每月";
                        repetition.setText(repetition_text);
                    }
                });
                lin_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        image_one.setVisibility(View.GONE);

                        lin_three.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_s_item));
                        lin_one.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));
                        lin_two.setBackground(getResources().getDrawable(R.drawable.lin_drinking_water_dialog_n_item));

                        image_two.setVisibility(View.GONE);
                        image_three.setVisibility(View.VISIBLE);

                        repetition_text = "每年";
                        repetition.setText(repetition_text);
                    }
                });
            }
        });
        bottomDialogFragment.setLayoutRes(R.layout.dialog_center_layout);
        bottomDialogFragment.setDimAmount(0.5f);
        bottomDialogFragment.setTag("BottomDialog");
        // Tapping outside closes the sheet, and the repetition view keeps whatever label was last
        // tapped.
        bottomDialogFragment.setCancelOutside(true);
        bottomDialogFragment.show();
    }

    /**
     * 计算距所选日期的天数
     */
    public void countDays() {
        // 获取格式化对象
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        //设置时区
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        //得到当前时间
        Date nowDate = new Date(System.currentTimeMillis());

        //把指定的时间转换成Date时间
        Date futureDate = null;
        try {
            // day_text is a year-month-day string without zero padding, which this lenient parse
            // accepts.
            futureDate = df.parse(day_text);
            // Formatting now and parsing it again drops the time of day, so nowDate becomes
            // midnight of today in GMT+8, matching futureDate.
            nowDate = df.parse(df.format(nowDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both dates are midnight of their day in GMT+8, so the count is whole calendar days:
        // tomorrow gives 1, a day three days ahead gives 3 and today gives 0.
        long diff = futureDate.getTime() - nowDate.getTime();
        // The divisions turn milliseconds into days. For example, 172,800,000 ms divided by 24,
        // 60, 60 and 1000 gives 2.
        long time = diff / 24 / 60 / 60 / 1000;
        // Past dates give -1 or below and are clamped to "0". So the stored count is never negative.
        if (time <= -1) {
            current = "0";
        } else {
            current = time + "";
        }
    }

    /**
     * Reads day_date and day_title, so it must run after checkInput has filled them. countDays runs
     * first so that current holds the day count. Returns the row id from the insert.
     */
    private long setAddData(){
        countDays();
        DayRecord entity = new DayRecord();
        entity.setReqDate(day_date);
        entity.setTitle(day_title);
        entity.setDay(current);

        //将记录插入数据库中
        long id = App.getDaoSession().getDayRecordDao().insert(entity);
        Log.d("DayActivity", "setAddData: " + id);
        return id;
    }
}
