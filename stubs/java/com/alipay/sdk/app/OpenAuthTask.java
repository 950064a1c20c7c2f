package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the Alipay SDK's OpenAuthTask: Alipay is not installed, so an authorisation
 * answers its callback with a failure code and no auth_code.
 */
public class OpenAuthTask {

    /** The failure code the stand-in answers with (Alipay not installed). */
    public static final int NOT_INSTALLED = 4001;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int status, String memo, Bundle data);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        callback.onResult(NOT_INSTALLED, "支付宝未安装", new Bundle());
    }
}
