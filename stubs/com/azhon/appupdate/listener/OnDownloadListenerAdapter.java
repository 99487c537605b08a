package com.azhon.appupdate.listener;

/**
 * Stand-in for AppUpdate's OnDownloadListenerAdapter: an OnDownloadListener that ignores every event.
 */
public abstract class OnDownloadListenerAdapter implements OnDownloadListener {

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void error(Exception e) {
    }
}
