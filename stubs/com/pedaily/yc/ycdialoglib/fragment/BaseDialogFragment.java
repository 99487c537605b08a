package com.pedaily.yc.ycdialoglib.fragment;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for YCDialog's BaseDialogFragment (a small working replacement): a full-width
 * DialogFragment at the place given by Local (only BOTTOM is used), with the given dim and
 * outside-touch rule.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public enum Local {
        BOTTOM
    }

    protected float dimAmount = 0.2f;
    protected boolean cancelOutside = true;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
