/*
 * Adds a titled countdown record with an optional cover image and stores it as a BirthRecord
 * through the app's DAO session. Tapping the date row opens a DatePickerDialog. Its callback fills
 * both the shown Chinese-style date and birth_text, a hyphenated copy used for counting days.
 * Confirm runs checkInput, then, when both fields hold text, setAddData counts the days through
 * countDays and inserts the record before closing. The photo button opens a picker under request
 * code 20001, and onActivityResult keeps the returned string in image; it is saved only if it
 * arrives before confirm.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.umeng.socialize.UMShareAPI;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.entity.BirthRecord;
import com.oblatia.rest_life.util.BaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.leefeng.promptlibrary.PromptDialog;

public class BirthdateActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout lin_date;
    private Button affirm;
    private EditText edit;
    private ImageView iv_back;
    private TextView text_date;
    /**
     * Hyphenated date such as year-3-5, with no zero padding. Only the date picker callback sets
     * it, and countDays parses it.
     */
    private String birth_text;
    private String birth_title;
    /**
     * Shown date text, copied by checkInput and saved as the record's request date.
     */
    private String birth_day;
    /**
     * Day count as text, written by countDays and read by setAddData.
     */
    private String current;
    private String TAG="BirthdateActivity";
    private PromptDialog promptDialog;
    /**
     * Stays null unless a picked image came back before confirm, so records may have no cover.
     */
    private String image;
    private Button select_photo_btn;
    /**
     * Chooses the crop aspect in upload; with "2" the picker crops 1:1.
     */
    private String ratio ="2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdate);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView(){
        View topview = findViewById(R.id.my_topbar);
        lin_date=findViewById(R.id.lin_date);
        text_date=findViewById(R.id.text_date);
        edit=findViewById(R.id.edit);
        affirm=findViewById(R.id.affirm);

        select_photo_btn=findViewById(R.id.select_photo_btn);
        affirm.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(topview, this);

        iv_back=findViewById(R.id.iv_back);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        iv_back.setOnClickListener(this);
        lin_date.setOnClickListener(this);
        select_photo_btn.setOnClickListener(this);
    }

    //======检查输入字段
    private void checkInput(){
        // Only shows an error prompt and returns nothing, so onClick has to repeat the emptiness
        // test before saving.
        Log.d("submitFeedBack -- ", "=====");
        birth_day = text_date.getText().toString();
        if (TextUtils.isEmpty(birth_day)){
            promptDialog.showError("生辰不能为空");
            return;
        }
        //======检查倒数名称
        birth_title = edit.getText().toString();
        if (TextUtils.isEmpty(birth_title)){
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
                // Calendar months are zero-based, which is the form DatePickerDialog expects for
                // its starting month.
                int month = calendar.get(Calendar. MONTH );
                int day = calendar.get(Calendar. DAY_OF_MONTH );
                new DatePickerDialog( this , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year , int month , int dayOfMonth) {
                        // The listener's month is zero-based, so month index 2 is shown and stored
                        // as 3.
                        text_date.setText(year+ "年" +(month+1)+ "月" +dayOfMonth+ "日");
                        birth_text = year+"-"+(month+1)+"-"+dayOfMonth;
                    }
                },year, month, day).show();
                break;
            case R.id.affirm:
                checkInput();
                // Repeats checkInput's test, because checkInput cannot stop the save itself; both
                // views must hold text before the insert and the close run.
                if (!TextUtils.isEmpty(text_date.getText())&&!TextUtils.isEmpty(edit.getText())){
                    setAddData();
                    Toast.makeText(this, "添加成功！！！", Toast.LENGTH_SHORT).show();
                    supportFinishAfterTransition();
                }
                break;
            case R.id.select_photo_btn:
                upload();
                break;
        }
    }
    /**
     * Counts whole days from today to the picked date, with both dates taken as midnight in
     * GMT+08.
     */
    public void countDays(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Uses one fixed zone for parsing and formatting, so both dates fall on the same day
        // boundary.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate =  new Date(System.currentTimeMillis());
        Date beginDate= null;
        try {
            // The lenient yyyy-MM-dd parse accepts unpadded parts such as "3" for the month.
            beginDate = simpleDateFormat.parse(birth_text);
            // Formatting today and parsing it back drops the time of day, so the difference is in
            // whole calendar days.
            curDate = simpleDateFormat.parse(simpleDateFormat.format(curDate));//今天 0 点: 按日历天数计算
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long from = beginDate.getTime();
        long to = curDate.getTime();
        // A date 10 days ahead gives 864,000,000 ms / 86,400,000 = 10. Integer division truncates
        // toward zero.
        long days=(from - to)/24/60/60/1000;
        // Past dates give negative counts, which are stored as "0"; today gives 0.
        if (days<=-1){
            current="0";
        }else {
            current=days+"";
        }
    }

    /**
     * Must run after checkInput, which fills birth_day and birth_title. It returns the DAO insert
     * result, and onClick ignores it.
     */
    private long setAddData() {
        countDays();
        BirthRecord birthRecord = new BirthRecord();
        birthRecord.setReqDate(birth_day);
        birthRecord.setTitle(birth_title);
        birthRecord.setDay(current);
        birthRecord.setCoveImage(image);
        return App.getDaoSession().getBirthRecordDao().insert(birthRecord);
    }
    private void upload() {
        // Maps ratio to width:height for the crop. Any value other than "0" to "4" opens no
        // picker.
        switch (ratio) {
            case "0":
                // Request code 20001 is the one onActivityResult matches to read the selection.
                BaseUtil.selectImg(this, 4,3, 20001);
                break;
            case "1":
                BaseUtil.selectImg(this, 3,4, 20001);
                break;
            case "2":
                BaseUtil.selectImg(this, 1,1, 20001);
                break;
            case "3":
                BaseUtil.selectImg(this, 16,9, 20001);
                break;
            case "4":
                BaseUtil.selectImg(this, 9,16, 20001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request 2457, a non-empty "resultKey" extra is saved as the user token. Errors while
        // reading it are only printed.
        if (requestCode == 2457 && data != null) {
           try{
               String result = data.getStringExtra("resultKey");
               if (!StringUtils.isEmpty(result)) {
                   ResponseUtils.setUserToken(result);
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20001: // 图片选择结果回调
                    // Only a RESULT_OK for 20001 replaces image. A cancel leaves the earlier value
                    // in place.
                    image=BaseUtil.analyticalSelectResults(this,PictureSelector.obtainSelectorList(data));
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("TAG", "onActivityResult PictureSelector Cancel");
        }

    }
}
