/*
 * Treats a user as logged in when SPUtils holds a non-empty "uid" and a "loginTimestamp" no more
 * than 30 whole days old; otherwise forceLogin shows a toast and opens LoginActivity with
 * isForceLogin set.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrivik.shengxianshangcheng.activity.LoginActivity;

/**
 *用来判断用户登录状态
 */
public class UserStateUtils {
    private UserStateUtils(){}

    //强制用户登录
    public static void forceLogin(Context context){

        String userID = (String) SPUtils.get(context,"uid","");
        long loginTimestamp = (long) SPUtils.get(context, "loginTimestamp", -1L);
        // Elapsed days are truncated by integer division: 30 days 23 hours counts as 30 and
        // passes, while 31 days fails; a missing timestamp of -1 makes the elapsed time roughly
        // the whole Unix epoch and fails.
        if (TextUtils.isEmpty(userID) || ((System.currentTimeMillis() - loginTimestamp) / 1000 / 60 / 60 /24 > 30)) {
            Toast.makeText(context,"请先登录账号", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isForceLogin",true);
            context.startActivity(intent);
        }
    }
    //判断是否已登录，登录时必须把登录时间和userID都保存好。
    public static boolean isLogin(Context context){

        String userID = (String) SPUtils.get(context, "uid", "");
        long loginTimestamp = (long) SPUtils.get(context, "loginTimestamp", -1L);
        LogUtils.e("[isLogin]","[userID]"+userID+"[loginTimestamp]"+loginTimestamp);
        // Same rule as forceLogin, but it only reports the result, after logging both stored
        // values.
        if (TextUtils.isEmpty(userID) || ((System.currentTimeMillis() - loginTimestamp) / 1000 / 60 / 60 /24 > 30)) {
            return false;
        }else {
            return true;
        }
    }
}
