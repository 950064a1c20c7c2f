// Stand-in for XPopup's PopupPosition (com.lxj.xpopup): where an attached popup opens (accepted, not used).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
