// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup): the type popups may return for their animation; none is run.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
