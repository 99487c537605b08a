package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup's ConfirmPopupView (a small working replacement on AlertDialog): title,
 * content, a confirm button calling the confirm listener and, unless hidden, a cancel button
 * calling the cancel listener. Empty button texts fall back to "确定" / "取消" as in the library.
 */
public class ConfirmPopupView {

    private final AlertDialog.Builder builder;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelBtnText, CharSequence confirmBtnText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText,
                        (dialog, which) -> confirmListener.onConfirm());
        if (!isHideCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText,
                    (dialog, which) -> cancelListener.onCancel());
        }
    }

    public ConfirmPopupView show() {
        builder.show();
        return this;
    }
}
