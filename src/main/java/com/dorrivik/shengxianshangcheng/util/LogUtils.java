/*
 * Error-level logging that a static flag can switch off, splitting long messages into chunks.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.util.Log;

public class LogUtils {
    private LogUtils() {}

    private static boolean enableLog = true;//是否允许打印log

    public static void e(String tag, String str) {
        if (enableLog) {
            // The chunk size shrinks with the tag: a 10-character tag gives 1991, so 4000
            // characters print as 1991, 1991 and 18.
            int MAX_LOG_LENGTH = 2001 - tag.length();
            while (str.length() > MAX_LOG_LENGTH) {//过长的日志分段打印
                Log.e(tag, str.substring(0, MAX_LOG_LENGTH));
                str = str.substring(MAX_LOG_LENGTH);
            }
            Log.e(tag, str);
        }
    }
}
