/*
 * Collects a birth date and an expected lifespan, saves them to SharedPreferences through SPUtils
 * under "Date" and "toage", and then opens MainActivity. The date picker callback sets both the
 * shown date and day_result. Confirm runs submitAge, which only shows error prompts, and then
 * checks the views again before saving.
 */
package com.oblatia.rest_life.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;

import java.util.Calendar;

import me.leefeng.promptlibrary.PromptDialog;

public class ClockActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout date_lin;
    private EditText age;
    private TextView date_text;
    private Button affirm;
    private PromptDialog promptDialog;
    /**
     * Read from the age field only inside submitAge, after day_result has passed its check.
     */
    private String lifespan;
    /**
     * Hyphenated date with a month starting at 1. It stays null until a date is picked, and
     * submitAge treats that as empty.
     */
    private String day_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        View topview = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(topview, this);
        initView();
    }

    private void initView(){
        date_lin=findViewById(R.id.date_lin);
        age=findViewById(R.id.age);
        date_text=findViewById(R.id.date_text);
        affirm=findViewById(R.id.affirm);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        //======添加点击事件
        date_lin.setOnClickListener(this);
        affirm.setOnClickListener(this);
    }

    //======检查输入字段
    private void submitAge(){
        Log.d("submitFeedBack -- ", "=====");
        // Tests the stored date string, not the shown text.
        if (TextUtils.isEmpty(day_result)){
            promptDialog.showError("出生日期不能为空");
            return;
        }
        //======检查预想寿命
        lifespan = age.getText().toString();
        // Shows the prompt only. Nothing after it runs in the method, so no return is needed.
        if (TextUtils.isEmpty(lifespan)){
            promptDialog.showError("预想寿命不能为空");

        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_lin:
                // 获得日历实例
                Calendar calendar = Calendar. getInstance();
                // 构建DatePickerDialog时需要指定的三个数据
                int year = calendar.get(Calendar. YEAR );
                int month = calendar.get(Calendar. MONTH );
                int day = calendar.get(Calendar. DAY_OF_MONTH );
                new DatePickerDialog( this , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year , int month , int dayOfMonth) {
                        date_text.setText(year+ "年" +(month+1)+ "月" +dayOfMonth+ "日");
                        // Month index 2 from the picker is stored as 3, for example year-3-5.
                        day_result=year+"-"+(month+1)+"-"+dayOfMonth;
                    }
                },year, month, day).show();
                break;
            case R.id.affirm:
                submitAge();
                // Saving needs non-empty shown date and age text, and the shown date must not be
                // "0000-00-00".
                if (!TextUtils.isEmpty(date_text.getText().toString())&&!TextUtils.isEmpty(age.getText().toString())&&!TextUtils.equals("0000-00-00",date_text.getText().toString())){
                    Intent intent=new Intent(ClockActivity.this,MainActivity.class);

                    // Stores the hyphenated day_result, not the shown Chinese-style text, together
                    // with the lifespan string.
                    SPUtils.getInstance().put("Date", day_result);
                    SPUtils.getInstance().put("toage", lifespan);
                    // This screen is not finished, so pressing back in MainActivity returns here.
                    startActivity(intent);
                }
        }
    }

}
