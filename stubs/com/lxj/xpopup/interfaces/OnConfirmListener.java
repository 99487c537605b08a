package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's OnConfirmListener (a small working replacement): called by the confirm
 * button.
 */
public interface OnConfirmListener {
    void onConfirm();
}
