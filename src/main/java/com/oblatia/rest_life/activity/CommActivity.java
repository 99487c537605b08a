/*
 * Adds a titled countdown to a picked date and stores it as a CountRecord through the app's DAO
 * session. Tapping the date row opens a DatePickerDialog. Its callback fills the shown
 * Chinese-style date and comm_text, a hyphenated copy. Confirm runs checkInput, which only shows
 * error prompts and copies the two texts. If both views hold text, setAddData computes the day
 * count with countDays, inserts the record, and the screen closes after a toast.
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

import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.entity.CountRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.leefeng.promptlibrary.PromptDialog;

public class CommActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout lin_date;
    private Button affirm;
    private EditText title;
    private ImageView iv_back;
    private TextView text_date;
    /**
     * Hyphenated date set only by the picker callback, and the value countDays parses.
     */
    private String comm_text;
    private String title_text;
    /**
     * Days left as text. Past dates become "0".
     */
    private String current;
    private PromptDialog promptDialog;
    /**
     * Shown date text that checkInput copies and setAddData stores as the request date.
     */
    private String text_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView(){
        View topview = findViewById(R.id.my_topbar);
        lin_date=findViewById(R.id.lin_date);
        text_date=findViewById(R.id.text_date);
        affirm=findViewById(R.id.affirm);
        title=findViewById(R.id.title);
        StatusBarUtil.setMyBarHeight(topview, this);
        iv_back=findViewById(R.id.iv_back);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        iv_back.setOnClickListener(this);
        lin_date.setOnClickListener(this);
        affirm.setOnClickListener(this);
    }

    //======检查输入字段
    private void checkInput(){
        // Fills text_result and title_text, which setAddData reads. It returns nothing, so the
        // caller has to check the views again.
        Log.d("submitFeedBack -- ", "=====");
        text_result =  text_date.getText().toString();
        if (TextUtils.isEmpty(text_result)){
            promptDialog.showError("倒数不能为空");
            return;
        }
        //======检查倒数名称
        title_text = title.getText().toString();
        if (TextUtils.isEmpty(title_text)){
            promptDialog.showError("倒数内容不能为空");
            return;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.lin_date:
                // 获得日历实例
                Calendar calendar = Calendar. getInstance();
                // 构建DatePickerDialog时需要指定的三个数据
                int year = calendar.get(Calendar. YEAR );
                int month = calendar.get(Calendar. MONTH );
                int day = calendar.get(Calendar. DAY_OF_MONTH );
                new DatePickerDialog( this , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year , int month , int dayOfMonth) {
                        text_date.setText(year+ "年" +(month+1)+ "月" +dayOfMonth+ "日");
                        // The zero-based month is shifted up by one, so index 11 becomes 12.
                        comm_text = year+"-"+(month+1)+"-"+dayOfMonth;
                    }
                },year, month, day).show();
                break;
            case R.id.affirm:
                checkInput();
                // Same emptiness test as checkInput. The insert runs only when both views have
                // text.
                if (!TextUtils.isEmpty(text_date.getText())&&!TextUtils.isEmpty(title.getText())){
                    setAddData();
                    Toast.makeText(this, "添加成功哦！！！", Toast.LENGTH_SHORT).show();
                    supportFinishAfterTransition();
                }
                break;
        }
    }
    /**
     * Whole days from today to comm_text, both taken as midnight in GMT+08.
     */
    public void countDays(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate =  new Date(System.currentTimeMillis());
        Date beginDate= null;
        try {
            beginDate = simpleDateFormat.parse(comm_text);
            // Formatting and parsing again removes the current time, so a date 3 days ahead counts
            // as exactly 3.
            curDate = simpleDateFormat.parse(simpleDateFormat.format(curDate));//今天 0 点: 按日历天数计算
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long from = beginDate.getTime();
        long to = curDate.getTime();
        // A difference of 259,200,000 ms divided by 86,400,000 gives 3. Integer division truncates
        // toward zero.
        long days=(from - to)/24/60/60/1000;
        // Any negative result means the date is past, and it is stored as "0".
        if (days<=-1){
            current="0";
        }else {
            current=days+"";
        }
    }

    /**
     * Depends on checkInput having run first to fill text_result and title_text. It returns the
     * DAO insert result, which the caller ignores.
     */
    private long setAddData() {
        countDays();
        CountRecord countRecord = new CountRecord();
        countRecord.setReqDate(text_result);
        countRecord.setTitle(title_text);
        countRecord.setDay(current);
        return App.getDaoSession().getCountRecordDao().insert(countRecord);
    }
}
