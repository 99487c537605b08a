package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Kongzue Dialog v2's SelectDialog (a small working replacement on AlertDialog):
 * shows a title, a message and two buttons; the first button calls the first listener, the second
 * button the second one.
 */
public class SelectDialog {

    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static SelectDialog show(Context context, String title, String msg,
                                    String okText, DialogInterface.OnClickListener onOkListener,
                                    String cancelText, DialogInterface.OnClickListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, onOkListener)
                .setNegativeButton(cancelText, onCancelListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
