/*
 * Shows how much time has passed since a date saved in shared preferences under "Date". onCreate
 * binds the views, then showLivedTime parses that date, fills the year, month, week, day, hour and
 * minute counters once, and starts a one-second timer that keeps rewriting the age text as a
 * running hours:minutes:seconds clock. If the stored value is missing or not in yyyy-MM-dd form,
 * parsing throws, onCreate catches and prints it, and the counters and timer are never set.
 * onDestroy cancels the timer so it stops updating the view.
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

public class FirstActivity extends AppCompatActivity {

    private ImageView iv_back;
    private TextView age;
    private TextView year;
    private TextView month;
    private TextView week;
    private TextView day;
    private TextView hour;
    private TextView minute;

    /**
     * Stays null when parsing fails, which is why onDestroy checks it before cancelling.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        initView();
        try {
            showLivedTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        age = findViewById(R.id.age);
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

    public void showLivedTime() throws ParseException {
        String dateString = SPUtils.getInstance().getString("Date","");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The stored date is read as midnight in UTC+8, so the elapsed time is counted from that
        // instant.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date date = formatter.parse(dateString);
        // Elapsed milliseconds since the stored date; every counter below derives from this one
        // value.
        long diff = curDate.getTime() - date.getTime();
        // Runs for diff milliseconds and ticks every second; the countdown is only used as a clock
        // source.
        timer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished starts at diff and shrinks, so diff minus it is the time
                // since the timer started; e.g. diff = 90,061,000 and 2 s in gives 90,063,000 ms,
                // shown as "25:01:03".
                long lived = diff + (diff - millisUntilFinished);//打开时的时间差加上已走过的时间
                // Hours are not wrapped at 24, so the clock can show values like 25 or 1000.
                long hour = lived / 1000 / 60 / 60;
                long min = (lived / 1000 - 60 * 60 * hour) / 60;
                long s = (lived / 1000 - 60 * 60 * hour - 60 * min);
                String hourT = hour + "";
                String minT = min + "";
                String sT = s + "";
                // Values below ten get a leading zero so each field keeps two digits.
                if (hour < 10) {
                    hourT = "0" + hour;
                }
                if (min < 10) {
                    minT = "0" + min;
                }
                if (s < 10) {
                    sT = "0" + s;
                }
                age.setText(hourT + ":" + minT + ":" + sT);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        // Uses 365-day years and months as 12/365 of the day count; e.g. 400 days gives 1 year, 13
        // months, 57 weeks.
        long years = diff / 365 / 24 / 60 / 60 / 1000;
        long days = diff / 24 / 60 / 60 / 1000;
        long months = days * 12 / 365;
        long weeks = days / 7;
        long hours = diff / 60 / 60 / 1000;
        long min = diff / 60 / 1000;


        String daysT = days + "";
        String hourT = hours + "";
        String minT = min + "";
        String yearsT = years + "";
        String monthT = months + "";
        String weeksT = weeks + "";
        // age first shows the year count, then the first timer tick replaces it with the clock
        // text.
        age.setText(yearsT);
        year.setText(yearsT);
        this.month.setText(monthT);
        this.week.setText(weeksT);
        this.day.setText(daysT);
        this.hour.setText(hourT);
        this.minute.setText(minT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
