// Stand-in for XPopup's PopupType (com.lxj.xpopup): kind of popup (accepted, not used).
package com.lxj.xpopup.enums;

public enum PopupType {
    Center
}
