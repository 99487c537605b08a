/*
 * Runs an app update check: a background thread sends the version request, and a response carrying
 * version data is stored and signalled through a Handler, which opens the update dialog and starts
 * the APK download through the appupdate DownloadManager. Context, request parameters and the
 * no-update tip flag are static, so every getInstance call rewrites them for the single shared
 * instance, and later checks use the most recent values. getInstance must run before
 * checkForUpdates, since the check reads those fields.
 */
package com.galrera.framework.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.VersionBean;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.bean.resp.RespVersion;
import com.galrera.framework.request.RequestVersion;

import okhttp3.Call;

public class UpdateChecker {
    public static final String TAG = "UpdateChecker";
    /**
     * Written only when the server returns version data, just before the message that triggers
     * showUpdateDialog, which reads it.
     */
    VersionBean mAppVersion;
    private static UpdateChecker sInstance;
    static Context mContext;
    private static ReqVersion mParams;//请求参数
    /**
     * Static and kept between calls: the two-argument getInstance leaves it at whatever an earlier
     * call set.
     */
    static boolean mShowTips = false;//无更新版本的情况下提示是否是最新版本

    private UpdateChecker(Context context, ReqVersion params) {
        this.mContext = context;
        this.mParams = params;

    }

    private UpdateChecker(Context context, ReqVersion params, boolean showTips) {
        this.mContext = context;
        this.mParams = params;
        this.mShowTips = showTips;
    }

    /**
     * 单例模式，初始化更新检查器，传入activity和请求参数
     *
     * @param context 传入activity
     * @param params  请求参数
     * @return
     */
    public static synchronized UpdateChecker getInstance(Context context, ReqVersion params) {
        if (sInstance == null) {
            sInstance = new UpdateChecker(context, params);
        } else {
            mContext = context;
            mParams = params;
        }
        return sInstance;
    }

    /**
     * 单例模式，初始化更新检查器，传入activity和请求参数
     *
     * @param context   传入activity
     * @param params    请求参数
     * @param showTips  无更新版本的情况下提示是否是最新版本
     * @return
     */
    public static synchronized UpdateChecker getInstance(Context context, ReqVersion params, boolean showTips) {
        if (sInstance == null) {
            sInstance = new UpdateChecker(context, params, showTips);
        } else {
            mContext = context;
            mParams = params;
            mShowTips = showTips;
        }
        return sInstance;
    }

    /**
     * 检查更新
     */
    public void checkForUpdates() {
        // The no-argument Handler binds to the calling thread's Looper, so checkForUpdates must be
        // called on a thread that has one, and the dialog is then shown on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is the only one handled, and it is sent only after mAppVersion has
                // been set.
                switch (msg.what) {
                    case 1:
                        try {
                            showUpdateDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        //开启当前线程
        new Thread(() -> {
            //开始请求检查更新
            try {
                RequestVersion.getData(mParams, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mShowTips) {
                            Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is unwrapped first, so both the success check and the Gson
                        // parse see the unwrapped JSON.
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseBaseUtils.isSuccess(response)) {
                            RespVersion respVersion = new Gson().fromJson(response, RespVersion.class);
                            // A successful reply with no data counts as up to date, the same as an
                            // error.
                            if (null != respVersion && null != respVersion.getData()) {
                                mAppVersion = respVersion.getData();
                                Message message = new Message();
                                message.what = 1;
                                // Sending through the handler moves showUpdateDialog off the
                                // request thread onto the handler's Looper thread.
                                handler.sendMessage(message);
                            } else {
                                if (mShowTips) {
                                    Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (mShowTips) {
                                Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                if (mShowTips) {
                    // This catch runs on the background thread, so the toast is posted to the
                    // handler rather than shown directly.
                    handler.post(() -> Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show());
                }
            }

        }).start();
    }


    private void showUpdateDialog() {

        UpdateConfiguration configuration = new UpdateConfiguration();
        //是否强制更新
        if (StringUtils.equals(mAppVersion.getForcedUpdate(), "1")) {
            configuration.setForcedUpgrade(true);
        }
        configuration
                .setEnableLog(true)//设置是否输出日志
                .setJumpInstallPage(true)//设置安装包下载完成后是否自动弹出安装页面
                .setDialogButtonTextColor(Color.WHITE)//设置对话框按钮字体颜色
                .setShowNotification(true)//设置是否显示通知
                .setShowBgdToast(false)//设置是否提示后台下载toast
                .setOnDownloadListener(new OnDownloadListenerAdapter() {
                    @Override
                    public void downloading(int max, int progress) {
                    }
                });

        DownloadManager.getInstance(mContext)
                .setApkName("app-release.apk")
                .setApkUrl(mAppVersion.getUrl())
                .setSmallIcon(R.drawable.promotion_logo)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(10000)
                .setApkVersionName(mAppVersion.getAvn())
                .setApkDescription(StringUtils.isEmpty(mAppVersion.getRemark()) ? "修复已知问题" : mAppVersion.getRemark())
                .download();
    }
}
