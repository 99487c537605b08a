/*
 * Hosts the app's three main tabs: a ViewPager2 with swiping disabled, switched only by the bottom
 * tab bar. onCreate sets the global dialog styles and bar colours, builds the pager and tabs, then
 * runs startup work: device registration, config loading, an update check and a login refresh. It
 * loads an ad only when ads are enabled and the user is not VIP. Pause and resume are reported to
 * MobclickAgent, back presses ask for confirmation before exiting, and activity results are
 * forwarded to UMShareAPI.
 */
package com.oblatia.rest_life.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.oblatia.rest_life.App;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.adapter.MyPager2Adapter;
import com.oblatia.rest_life.base.BottomTabView;
import com.oblatia.rest_life.base.DeviceUtils;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitAdConfig;
import com.oblatia.rest_life.util.AdToponUtils;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.util.UpdateChecker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "MainActivity";

    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private FragmentStateAdapter adapter;
    private BottomTabView bottomTabView;
    private Activity activity;
    private Context context;
    private ViewPager2 viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 对话框全局样式设置
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        context = this;
        activity = this;
        initView();

        // Called on the main thread, so this runs at once inside onCreate; any exception is
        // swallowed and the remaining startup steps are skipped.
        runOnUiThread(() -> {
            try {
                DeviceUtils.addDevice(this);
                App.initConfig();
                ReqVersion reqVersion = new ReqVersion();
                reqVersion.setAppId("rest_life");
                // Falls back to "Umeng" when no channel number has been stored.
                reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                reqVersion.setAppCode("1.0.1");
                reqVersion.setPackageName("com.oblatia.rest_life");
                UpdateChecker.getInstance(this, reqVersion).checkForUpdates();
                ResponseUtils.updateLogin();
            } catch (Exception e) {
            }
        });

        // Both conditions must hold: ads switched on in config and a non-VIP user.
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()) {
            // 非VIP用户加载广告
            AdToponUtils adToponUtils = new AdToponUtils(this, this, "MainActivity");
            adToponUtils.getPlatformAd("YOUR_AD_PLATFORM_ID");
        }

    }

    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPager2Adapter(this));
        // Swiping is disabled, so pages change only through tab selection.
        viewPager.setUserInputEnabled(false);
        bottomTabView = findViewById(R.id.bottomTabView);
        // Needs bottomTabView to be found first, since initTab fills it.
        initTab();
    }

    private void initTab() {
        // Insertion order sets tab positions 0, 1, 2, which the listener below maps to the same
        // pager positions.
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_index_name),
                R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_home_n, R.mipmap.tab_ic_home_s));
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_templatet_name),
                R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_wish_n, R.mipmap.tab_ic_wish_s));
        tabItemViews.add(new BottomTabView.TabItemView(this,
                getResources().getString(R.string.tab_my_name),
                R.color.color_tabTitle, R.color.color_tabTitle_selected, R.mipmap.tab_ic_me_n, R.mipmap.tab_ic_me_s));

        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                // Positions other than 0 to 2 leave the current page unchanged.
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Confirming exits the app; the cancel button does nothing and the activity stays open.
        final SelectDialog selectDialog = SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the inherited back handling directly; calling this override again
                        // would just reopen the dialog.
                        MainActivity.super.onBackPressed();
                        App.exitAPP();
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        selectDialog.setCanCancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
