/*
 * Application subclass that sets up shared state at process start. It keeps a static reference to
 * itself, opens the rest_life.db database session, and tracks live activities through lifecycle
 * callbacks so that exitAPP can finish them. initConfig uses the stored instance, so it only works
 * after onCreate has run.
 */
package com.oblatia.rest_life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.galrera.framework.bean.req.ReqPayConfig;
import com.galrera.framework.pay.InitPayConfig;
import com.oblatia.rest_life.config.InitUmConfig;
import com.oblatia.rest_life.entity.dao.DaoMaster;
import com.oblatia.rest_life.entity.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static App app;
    private static DaoSession daoSession;
    /**
     * Static list of activities, held from creation until onActivityDestroyed removes them.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static app reference is ready before the steps below or initConfig read
        // it.
        app = this;
        Utils.init(this);
        // 数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "rest_life.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns null if called before onCreate has created the session.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 同意隐私协议后初始化: 友盟, 支付配置
     */
    public static void initConfig() {
        InitUmConfig.init(app);

        ReqPayConfig reqPayConfig = new ReqPayConfig();
        reqPayConfig.setAppId("rest_life");
        InitPayConfig.initConfig(reqPayConfig);
    }

    /**
     * 退出应用: 关闭所有页面
     */
    public static void exitAPP() {
        // Iterates over a copy, so the loop is unaffected if the list changes while activities are
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
