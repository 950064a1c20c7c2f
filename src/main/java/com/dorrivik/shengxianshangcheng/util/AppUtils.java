/*
 * Reads the app's own version name, giving an empty string when its package info cannot be found.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {
    private AppUtils() {}

    //版本名
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request no extra package info; versionName itself may be null if the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
