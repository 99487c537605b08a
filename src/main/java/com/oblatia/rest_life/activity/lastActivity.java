/*
 * Shows how long the user has lived and how much time is left, from a birth date and an expected
 * lifespan kept in SPUtils preferences. onCreate binds the views. showLivedTime then starts a
 * one-second timer that keeps an hours:minutes:seconds age label running. showRemainingTime fills
 * the year to minute labels once, from the same birth date. Both methods parse the date as
 * yyyy-MM-dd at midnight in GMT+08 and stop quietly when it will not parse.
 */
package com.oblatia.rest_life.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class lastActivity extends AppCompatActivity {
    private TextView curren_age;
    private TextView year;
    private TextView month;
    private TextView week;
    private TextView day;
    private TextView hour;
    private TextView minute;
    private ImageView iv_back;
    /**
     * Kept so onDestroy can cancel it; it stays null when the birth date fails to parse, which is
     * why that null check exists.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        initView();
        showLivedTime();
        showRemainingTime();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        curren_age = findViewById(R.id.curren_age);
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);
        week = findViewById(R.id.week);
        day = findViewById(R.id.day);
        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }

    public void showLivedTime() {
        // A missing date, or one not in yyyy-MM-dd form, makes parse throw, and the method returns
        // before any timer exists.
        String birthTime = SPUtils.getInstance().getString("Date", "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置时区为GMT+8
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date birDate = null;
        try {
            birDate = sdf.parse(birthTime);//获取出生时间
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // Age in milliseconds at the moment the screen opens.
        final long cha = curDate.getTime() - birDate.getTime(); //时间差，毫秒数
        //秒表
        timer = new CountDownTimer(cha, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //打开时的时间差加上已走过的时间
                long lived = cha + (cha - millisUntilFinished);
                //计算小时
                long hour = lived / 1000 / 60 / 60;
                //计算分钟
                long minute = lived / 1000 / 60 - hour * 60;
                //计算秒
                long second = lived / 1000 - hour * 60 * 60 - minute * 60;
                // Hours are not wrapped at 24, so the label shows total hours lived: lived =
                // 90,061,000 ms gives 90,061 s, hour 25, minute 1, second 1, shown as 25:01:01.
                String temHour = hour + "";
                /*
                 * 小于10就显示0+数字
                 */
                if (hour < 10) {
                    temHour = "0" + hour;
                }
                String temMinute = minute + "";
                if (minute < 10) {
                    temMinute = "0" + temMinute;
                }
                String seconds = second + "";
                if (second < 10) {
                    seconds = "0" + seconds;
                }
                curren_age.setText(temHour + ":" + temMinute + ":" + seconds);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }


    public void showRemainingTime() {

        String birthTime = SPUtils.getInstance().getString("Date", "");

        // Expected lifespan in whole years; without it the remaining-time labels keep their layout
        // text.
        String toage = SPUtils.getInstance().getString("toage", "");
        if (toage.isEmpty()) {
            return;//没有预想寿命时不计算余下时间
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置时区为GMT+8

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        Date birDate = null;

        try {

            birDate = sdf.parse(birthTime);//获取出生时间

        } catch (ParseException e) {

            e.printStackTrace();

            return;

        }

        long cha = curDate.getTime() - birDate.getTime(); //时间差，毫秒数

        // Each year of lifespan counts as exactly 365 days. left turns negative once that lifespan
        // is passed, and every label then shows a negative total, since the divisions truncate
        // toward zero.
        long left = Integer.parseInt(toage) * 365L * 24 * 60 * 60 * 1000 - cha;//还剩毫秒数

        long daysLeft = left / 24 / 60 / 60 / 1000;//还剩几天


        // Each label is a separate total, not a breakdown: daysLeft = 1000 gives month 12000 / 365
        // = 32, week 142, year 2. Hour and minute come from the full millisecond count, not from
        // daysLeft.
        String month = daysLeft * 12 / 365 + "";
        String week = daysLeft / 7 + "";
        String day = daysLeft + "";
        String hour = left / 60 / 60 / 1000 + "";
        String minute = left / 60 / 1000 + "";


        year.setText(daysLeft / 365 + "");
        this.month.setText(month);
        this.week.setText(week);
        this.day.setText(day);
        this.hour.setText(hour);
        this.minute.setText(minute);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
