package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's OnCancelListener (a small working replacement): called by the cancel
 * button.
 */
public interface OnCancelListener {
    void onCancel();
}
