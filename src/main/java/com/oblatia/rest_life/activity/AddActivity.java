/*
 * Collects one life record: a date chosen in a DatePickerDialog, a title from the EditText, one of
 * six labels and an optional cover image, and stores it through the DAO session from App. Label
 * clicks set label_index and show only that label's check image. The photo button opens a picker
 * through BaseUtil.selectImg with request code 20001, and onActivityResult keeps the chosen file
 * path in image. The affirm button runs checkInput, checks that the date and title are not empty,
 * then calls setAddData, which uses countDays to fill current before inserting the record and
 * closing the screen.
 */
package com.oblatia.rest_life.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.entity.LifeRecord;
import com.oblatia.rest_life.util.BaseUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.leefeng.promptlibrary.PromptDialog;

public class AddActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout lin_date;
    private TextView text_date;
    private ImageView iv_back;
    private ImageView select_photo_btn;
    private Button affirm;
    private ImageView photo_iv;
    private LinearLayout label;
    private TextView life, family, friend, skill, finance, work;
    private ImageView life_image, skill_image, family_image, friend_image, finance_image, work_image;
    private EditText editText;
    private String add_title;

    public static final int TAKE_PHOTO_CODE = 1;
    public static final int SELECT_PIC_CODE = 2;

    private static final int PHOTO_CROP_CODE = 3;
    /**
     * Label names in label_index order, matching onClick: 0 life, 1 work, 2 friend, 3 family, 4
     * finance, 5 skill.
     */
    private String[] save = {"享受生活", "好好工作", "社交好友", "家庭关系", "财务投资", "技能提升"};
    /**
     * The date in year-month-day form with a 1-based month and no zero padding, written by the
     * picker and parsed by countDays. It stays null until a date is picked.
     */
    private String add_text;
    /**
     * Starts at 0, so a record saved without a label click gets the life label.
     */
    private int label_index = 0;
    /**
     * The signed day difference from today to the picked date, as a string, filled by countDays.
     */
    private String current;
    private List<LifeRecord> wList = new ArrayList<>();
    private PromptDialog promptDialog;
    /**
     * The displayed date label, read by checkInput and stored as the record's reqDate.
     */
    private String text_result;
    private BaseUtil util;

    /**
     * The absolute path of the chosen cover image. It stays null if no image is picked, and it is
     * stored as is.
     */
    private String image;
    private Uri photoUri;
    private String picPath;
    /**
     * Selects the crop aspect in upload. Its initial value "3" maps to 16:9.
     */
    private String ratio = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        initView();
    }

    private void initView() {
        lin_date = findViewById(R.id.lin_date);
        iv_back = findViewById(R.id.iv_back);
        text_date = findViewById(R.id.text_date);
        select_photo_btn = findViewById(R.id.select_photo_btn);
        photo_iv = findViewById(R.id.photo_iv);
        affirm = findViewById(R.id.affirm);
        label = findViewById(R.id.label);
        life = findViewById(R.id.life);
        work = findViewById(R.id.work);
        friend = findViewById(R.id.friend);
        family = findViewById(R.id.family);
        finance = findViewById(R.id.finance);
        skill = findViewById(R.id.skill);

        life_image = findViewById(R.id.life_image);
        work_image = findViewById(R.id.work_image);
        friend_image = findViewById(R.id.friend_image);
        family_image = findViewById(R.id.family_image);
        finance_image = findViewById(R.id.finance_image);
        skill_image = findViewById(R.id.skill_image);
        editText = findViewById(R.id.edit);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);


        lin_date.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        select_photo_btn.setOnClickListener(this);
        affirm.setOnClickListener(this);
        life.setOnClickListener(this);
        work.setOnClickListener(this);
        friend.setOnClickListener(this);
        family.setOnClickListener(this);
        finance.setOnClickListener(this);
        skill.setOnClickListener(this);


    }

    /**
     * Shows an error prompt when the date label or the title is empty. Returning only ends this
     * method, so the affirm case repeats the emptiness test itself. This method also fills
     * text_result and add_title, which setAddData reads, so it has to run first.
     */
    private void checkInput() {
        Log.d("submitFeedBack -- ", "=====");
        text_result = text_date.getText().toString();
        if (TextUtils.isEmpty(text_result)) {
            promptDialog.showError("出生日期不能为空");
            return;
        }
        add_title = editText.getText().toString();
        if (TextUtils.isEmpty(add_title)) {
            promptDialog.showError("心愿不能为空");
            return;
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.life:
                setLabelIndex(0);
                life_image.setVisibility(View.VISIBLE);
                work_image.setVisibility(View.GONE);
                friend_image.setVisibility(View.GONE);
                family_image.setVisibility(View.GONE);
                finance_image.setVisibility(View.GONE);
                skill_image.setVisibility(View.GONE);
                break;
            case R.id.work:
                setLabelIndex(1);
                life_image.setVisibility(View.GONE);
                work_image.setVisibility(View.VISIBLE);
                friend_image.setVisibility(View.GONE);
                family_image.setVisibility(View.GONE);
                finance_image.setVisibility(View.GONE);
                skill_image.setVisibility(View.GONE);
                break;
            case R.id.friend:
                setLabelIndex(2);
                life_image.setVisibility(View.GONE);
                work_image.setVisibility(View.GONE);
                friend_image.setVisibility(View.VISIBLE);
                family_image.setVisibility(View.GONE);
                finance_image.setVisibility(View.GONE);
                skill_image.setVisibility(View.GONE);
                break;
            case R.id.family:
                setLabelIndex(3);
                life_image.setVisibility(View.GONE);
                work_image.setVisibility(View.GONE);
                friend_image.setVisibility(View.GONE);
                family_image.setVisibility(View.VISIBLE);
                finance_image.setVisibility(View.GONE);
                skill_image.setVisibility(View.GONE);
                break;
            case R.id.finance:
                setLabelIndex(4);
                life_image.setVisibility(View.GONE);
                work_image.setVisibility(View.GONE);
                friend_image.setVisibility(View.GONE);
                family_image.setVisibility(View.GONE);
                finance_image.setVisibility(View.VISIBLE);
                skill_image.setVisibility(View.GONE);
                break;
            case R.id.skill:
                setLabelIndex(5);
                life_image.setVisibility(View.GONE);
                work_image.setVisibility(View.GONE);
                friend_image.setVisibility(View.GONE);
                family_image.setVisibility(View.GONE);
                finance_image.setVisibility(View.GONE);
                skill_image.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_date:
                // The picker opens on today's date, taken from the device calendar.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are 0-based, so 1 is added. For example, month 2 is
                        // shown and stored as 3.
                        text_date.setText(year + "年" + (month + 1) + "月" + day + "日");
                        add_text = year + "-" + (month + 1) + "-" + day;
                    }
                }, year, monthOfYear, dayOfMonth);
                datePickerDialog.show();
                break;

            case R.id.select_photo_btn:
                upload();
                break;
            case R.id.affirm:
                checkInput();

                // This repeats the emptiness test that checkInput already made, because checkInput
                // cannot stop the save by itself.
                if (TextUtils.isEmpty(text_date.getText()) || TextUtils.isEmpty(editText.getText())) {
                    return;
                } else {
                    // The row id returned by setAddData is not used. Success is reported and the
                    // activity finishes right after the insert.
                    setAddData();
                    Toast.makeText(this, "添加成功哦！！！", Toast.LENGTH_SHORT).show();
                    finish();

                }
                break;
        }
    }

    public void setLabelIndex(int index) {
        label_index = index;
    }


    /**
     * Both dates are handled in the fixed GMT+08 zone. Formatting today and parsing it back cuts
     * it to midnight, so both values sit exactly on day boundaries and the division below has no
     * remainder.
     */
    public void countDays() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date now = new Date(System.currentTimeMillis());
        Date futureDate = null;
        try {

            futureDate = simpleDateFormat.parse(add_text);
            now = simpleDateFormat.parse(simpleDateFormat.format(now));//今天 0 点: 按日历天数计算


        } catch (ParseException e) {
            e.printStackTrace();
        }
        //计算差距，毫秒为单位，需要换算
        long time_now = now.getTime();//当前时间
        long time_future = futureDate.getTime();//未来几号
        // Milliseconds are divided down to whole days. For example, a date three days ahead gives
        // 259200000 / 86400000 = 3, a past date gives a negative count and today gives 0.
        long day = (time_future - time_now) / 24 / 60 / 60 / 1000;
        current = day + "";


    }

    /**
     * Reads the fields set by checkInput, the picker and the label clicks. It computes the day
     * count first because current must be ready before the record is built.
     */
    private long setAddData() {

        countDays();

        LifeRecord lifeRecord = new LifeRecord();
        lifeRecord.setReqDate(text_result);
        lifeRecord.setTitle(add_title);
        lifeRecord.setLable(label_index);
        lifeRecord.setDay(current);
        lifeRecord.setCoverImage(image);
        // New records always start with flag 0.
        lifeRecord.setFlag(0);

        // insert returns the new row's key, which is passed back to the caller.
        return App.getDaoSession().getLifeRecordDao().insert(lifeRecord);

    }


    /**
     * Each ratio code maps to a crop aspect: 0 to 4:3, 1 to 3:4, 2 to 1:1, 3 to 16:9 and 4 to
     * 9:16. Any other value opens no picker. Every branch uses request code 20001, which
     * onActivityResult matches.
     */
    private void upload() {
        switch (ratio) {
            case "0":
                BaseUtil.selectImg(AddActivity.this, 4, 3, 20001);
                break;
            case "1":
                BaseUtil.selectImg(AddActivity.this, 3, 4, 20001);
                break;
            case "2":
                BaseUtil.selectImg(AddActivity.this, 1, 1, 20001);
                break;
            case "3":
                BaseUtil.selectImg(AddActivity.this, 16, 9, 20001);
                break;
            case "4":
                BaseUtil.selectImg(AddActivity.this, 9, 16, 20001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 2457 is handled whatever the result code: a non-empty resultKey extra is
        // saved as the user token, and any exception is only printed.
        if (requestCode == 2457 && data != null) {
            try {
                String result = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(result)) {
                    ResponseUtils.setUserToken(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A picked image is accepted only with RESULT_OK. A cancelled picker leaves image and the
        // button unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20001:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // BaseUtil turns the selection list into one file path, which becomes the
                    // record's cover image.
                    image = BaseUtil.analyticalSelectResults(this, selectList);
                    // The chosen image is drawn into the photo button itself, so the button shows
                    // the selected cover.
                    Glide.with(select_photo_btn).load(new File(image)).into(select_photo_btn);
                    break;


            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("TAG", "onActivityResult PictureSelector Cancel");
        }
    }

}
