/*
 * Keeps only the forced-upgrade flag, the button text colour (white until set) and the download
 * listener; every other setter returns this and drops its value.
 */
package com.azhon.appupdate.config;

import android.graphics.Color;

import com.azhon.appupdate.listener.OnDownloadListener;

/**
 * Stand-in for AppUpdate's UpdateConfiguration: how the update dialog and its download behave.
 * The log, install-page, notification and background-toast settings have nothing to act on, as no
 * file is downloaded here.
 */
public class UpdateConfiguration {

    private boolean forcedUpgrade;
    private int dialogButtonTextColor = Color.WHITE;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
