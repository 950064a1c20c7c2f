package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng social SDK's share image (a drawable resource). */
public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
