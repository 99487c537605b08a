/*
 * Shows a full-width bottom dialog with up to three login options and a cancel button. The option
 * the user taps is passed to a LoginListener, and then the dialog is dismissed. Which options
 * appear depends on the loginList strings, matched case-insensitively against "weixin", "qq" and
 * "phone". A null or empty array shows all three options.
 */
package com.galrera.framework.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.R;

public class LoginDialogUtil {

    public static void showLoginDialog(Activity mcontext, String[] loginList, LoginListener listener) {
        final Dialog dialog = new Dialog(mcontext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.dialog_layout_login_base, null, false);
        LinearLayout dlg_login_wx = contentView.findViewById(R.id.dlg_login_wx);
        LinearLayout dlg_login_qq = contentView.findViewById(R.id.dlg_login_qq);
        LinearLayout dlg_login_account = contentView.findViewById(R.id.dlg_login_account);
        // The branch below only ever makes options visible. Options that are not listed keep
        // whatever visibility the layout gives them, so the filtering relies on the layout hiding
        // them by default.
        if (loginList == null || loginList.length == 0) {
            dlg_login_wx.setVisibility(View.VISIBLE);
            dlg_login_qq.setVisibility(View.VISIBLE);
            dlg_login_account.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < loginList.length; i++) {
                // Unknown strings are ignored, and a repeated entry just sets the same option
                // visible again.
                if (StringUtils.equalsIgnoreCase(loginList[i], "weixin")) {
                    dlg_login_wx.setVisibility(View.VISIBLE);
                } else if (StringUtils.equalsIgnoreCase(loginList[i], "qq")) {
                    dlg_login_qq.setVisibility(View.VISIBLE);
                } else if (StringUtils.equalsIgnoreCase(loginList[i], "phone")) {
                    dlg_login_account.setVisibility(View.VISIBLE);
                }
            }
        }
        TextView cancel = contentView.findViewById(R.id.dlg_login_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        // The listener is called before dismiss. A null listener throws only when an option is
        // tapped, not when the dialog is built.
        dlg_login_wx.setOnClickListener(v -> {
            listener.loginFromWX();
            dialog.dismiss();
        });
        dlg_login_qq.setOnClickListener(v -> {
            listener.loginFromQQ();
            dialog.dismiss();
        });
        dlg_login_account.setOnClickListener(v -> {
            listener.loginFromAccount();
            dialog.dismiss();
        });
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mcontext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public interface LoginListener {

        void loginFromWX();

        void loginFromQQ();

        void loginFromAccount();
    }

}
