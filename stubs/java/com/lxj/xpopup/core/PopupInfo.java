// Stand-in for XPopup's popup options (com.lxj.xpopup): what XPopup.Builder sets on a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public XPopupCallback xPopupCallback;
}
