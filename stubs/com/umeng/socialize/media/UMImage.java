// Stand-in for Umeng Social's com.umeng.socialize.media.UMImage (the image attached to a share).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object image;

    public UMImage(Context context, String url) {
        image = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        image = bitmap;
    }

    public UMImage(Context context, int resId) {
        image = resId;
    }
}
