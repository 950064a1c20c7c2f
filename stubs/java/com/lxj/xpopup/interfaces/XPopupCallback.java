// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup): told when a popup is created, shown, dismissed or sees the back key.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onShow();

    void onDismiss();

    // true: the back key is handled by the caller and the popup stays
    boolean onBackPressed();
}
