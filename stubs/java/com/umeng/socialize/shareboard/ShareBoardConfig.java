package com.umeng.socialize.shareboard;

/** Stand-in for the Umeng social SDK's share board settings. */
public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private int menuItemBackgroundShape;

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }
}
