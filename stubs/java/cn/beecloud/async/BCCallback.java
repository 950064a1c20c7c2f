package cn.beecloud.async;

/** Stand-in for the BeeCloud payment SDK's result callback. */
public interface BCCallback {
    void done(BCResult result);
}
