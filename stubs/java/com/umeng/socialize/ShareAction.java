package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Stand-in for the Umeng social SDK's ShareAction: no share platform is installed, so opening
 * the share board reports onError for the first platform to the callback.
 */
public class ShareAction {

    private UMWeb media;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        if (callback != null) {
            SHARE_MEDIA platform = platforms.length > 0 ? platforms[0] : SHARE_MEDIA.WEIXIN;
            callback.onError(platform, new IllegalStateException(platform + " 未安装"));
        }
    }
}
