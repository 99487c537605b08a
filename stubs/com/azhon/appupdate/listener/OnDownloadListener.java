package com.azhon.appupdate.listener;

/**
 * Stand-in for AppUpdate's OnDownloadListener: the progress and the failure of an update download.
 */
public interface OnDownloadListener {

    void downloading(int max, int progress);

    void error(Exception e);
}
