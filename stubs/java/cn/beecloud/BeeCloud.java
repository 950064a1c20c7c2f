package cn.beecloud;

/** Stand-in for the BeeCloud payment SDK's BeeCloud: keeps the app id; nothing is contacted. */
public class BeeCloud {

    private static String appId;

    public static void setAppIdAndSecret(String appId, String appSecret) {
        BeeCloud.appId = appId;
    }
}
