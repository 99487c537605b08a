/*
 * Styles an activity's system bars and offsets a top bar view to match. The navigation bar becomes
 * white with dark icons. The status bar gets a color and dark text, and content lays out beneath
 * it. setMyBarHeight adds that same status bar height to a top bar. Both window methods OR their
 * flags into the decor view's current system UI visibility rather than replacing it, so calling
 * both keeps each one's flags.
 */
package com.galrera.framework.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 状态栏/导航栏: 内容延伸到状态栏下, 顶部栏加上状态栏高度
 */
public class StatusBarBaseUtil {

    /**
     * 白色导航栏
     */
    public static void setNavbarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setNavigationBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        // The light navigation bar flag exists only from API 26; below that, only the white color
        // is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 状态栏颜色 (深色字), 页面内容从屏幕顶部开始
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorId) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status is cleared because while it is set, the status bar color is not
        // applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar. The light
        // status bar flag, which gives dark text, needs API 23.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        addSystemUiFlags(window, flags);
    }

    /**
     * 顶部栏加上状态栏的高度
     */
    public static void setMyBarHeight(View topBar, Context context) {
        if (topBar == null || context == null) {
            return;
        }
        int statusBarHeight = 0;
        // Looks up the platform dimen by name. If it is not found, resId is 0 and the height stays
        // 0, so neither the size nor the padding changes.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        // Only a fixed positive height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped,
        // since adding 24 to -2 would give a fixed 22 px. For example, a 56 px bar with a 24 px
        // status bar becomes 80 px.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            topBar.setLayoutParams(params);
        }
        // Top padding always grows, pushing the content down into the enlarged area; calling this
        // twice adds the height twice.
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + statusBarHeight,
                topBar.getPaddingRight(), topBar.getPaddingBottom());
    }

    /**
     * ORs into the current visibility so flags set earlier, for example by setNavbarColor, are
     * kept.
     */
    private static void addSystemUiFlags(Window window, int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }
}
