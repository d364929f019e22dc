/*
 * Encodes a bitmap as PNG bytes, optionally recycling it.
 */
package com.obrevio.hmapp.znf.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节数组（分享缩略图用）。
 */
public class BitmapUtil {

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. Recycling waits until compress has
        // finished, and the bitmap cannot be used afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
