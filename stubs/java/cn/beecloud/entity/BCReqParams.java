package cn.beecloud.entity;

/** Stand-in for the BeeCloud payment SDK's request settings: the payment channels. */
public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
