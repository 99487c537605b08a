package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Kongzue Dialog v2's TipDialog (a small working replacement on AlertDialog): shows
 * the tip text and closes itself after a short (howLong 0) or long (1) time. The type only picks
 * an icon in the library; no icon is drawn here.
 */
public class TipDialog {

    public static void show(Context context, String tip, int howLong, int type) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(tip).create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, howLong == 1 ? 3500 : 2000);
    }
}
