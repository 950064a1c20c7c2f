package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK's JPushInterface: no push registration, the id is empty. */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
