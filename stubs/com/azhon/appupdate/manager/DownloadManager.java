/*
 * One shared manager per process: getInstance swaps in the latest context, and the values the
 * setters store stay until they are set again. Only download() acts on them, through the dialog's
 * update button and the listener from the configuration.
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.IOException;

/**
 * Stand-in for AppUpdate's DownloadManager (a small working replacement). download() shows the
 * update dialog when the offered version code is above the installed one (else, if asked, a
 * "latest version" toast); its update button starts the download, which fails at once through the
 * configured listener: nothing is downloaded here. The small icon and apk name would only serve
 * the download.
 */
public class DownloadManager {

    private static final int BUTTON_COLOR = 0xFF1E88E5;
    private static DownloadManager instance;

    private Context context;
    private String apkUrl;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode;
    private String apkVersionName = "";
    private String apkDescription = "";

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean forced = configuration.isForcedUpgrade();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) -> startDownload());
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setTextColor(configuration.getDialogButtonTextColor());
        update.setBackgroundColor(BUTTON_COLOR);
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void startDownload() {
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.error(new IOException("cannot download " + apkUrl + ": no download here"));
        }
    }
}
