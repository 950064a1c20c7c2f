// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup): animation names the app passes; the stand-in shows without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScrollAlphaFromBottom
}
