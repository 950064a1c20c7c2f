package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

/**
 * Stand-in for the BeeCloud payment SDK's BCPay (WeChat / Alipay payment): it takes no money,
 * every payment is answered FAIL on a worker thread, as the SDK answers. The answer is decided
 * in {@link #pay} alone, so a test may shadow that one method to make a payment succeed.
 */
public class BCPay {

    private static BCPay instance;

    public static BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Answers null: WeChat pay is set up. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(pay(params));
            }
        }).start();
    }

    /** The result of a payment: the stand-in is never paid. */
    public BCPayResult pay(PayParams params) {
        return new BCPayResult(BCPayResult.RESULT_FAIL, -12, "PAY_NOT_AVAILABLE", "未接入支付渠道");
    }

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public String buyerId;
        public Map<String, String> optional;

        @Override
        public String toString() {
            return "PayParams{channelType=" + channelType + ", billTitle=" + billTitle + ", billTotalFee=" + billTotalFee
                    + ", billNum=" + billNum + ", buyerId=" + buyerId + ", optional=" + optional + "}";
        }
    }
}
