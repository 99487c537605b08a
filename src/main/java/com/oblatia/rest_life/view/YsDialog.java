/*
 * Asks once for consent to the user agreement and privacy policy and stores a yes in SPUtils under
 * KEY_AGREED; later calls skip the dialog and report success straight away. The dialog cannot be
 * cancelled by back or an outside tap, so it closes only through one of its two buttons. Declining
 * stores nothing, so the dialog appears again on the next call.
 */
package com.oblatia.rest_life.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;

/**
 * 隐私政策和用户协议的同意弹窗: 不可取消, 同意后记住并回调 success(), 不同意回调 error();
 * 同意过以后启动时不再询问
 */
public class YsDialog {

    private static final String KEY_AGREED = "app_privacy_agreed";

    public interface YsDialogListener {
        void success();

        void error();
    }

    public static void showYsDialog(Activity activity, YsDialogListener listener) {
        if (SPUtils.getInstance().getBoolean(KEY_AGREED, false)) {
            listener.success();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用！我们非常重视您的个人信息和隐私保护。使用前请您仔细阅读《用户协议》和《隐私政策》，"
                        + "了解我们如何收集、使用和保护您的信息。您可以在“设置”中随时查看这两份协议。\n\n"
                        + "点击“同意”即表示您已阅读并同意上述协议的全部内容。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The agreement is stored before success() runs, so anything the callback
                    // starts already sees it as given.
                    SPUtils.getInstance().put(KEY_AGREED, true);
                    listener.success();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }
}
