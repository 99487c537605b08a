/*
 * Adds one call to the framework status bar helper: it paints an activity's status bar transparent
 * through the inherited setStatusBar.
 */
package com.oblatia.rest_life.base.system;

import android.app.Activity;

import com.galrera.framework.base.StatusBarBaseUtil;

/**
 * 同 {@link StatusBarBaseUtil}, 加上透明状态栏
 */
public class StatusBarUtil extends StatusBarBaseUtil {

    public static void transparencyBar(Activity activity) {
        setStatusBar(activity, android.R.color.transparent);
    }
}
