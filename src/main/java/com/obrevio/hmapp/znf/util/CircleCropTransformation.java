/*
 * Glide bitmap transformation that cuts the largest centred square out of the source and paints it
 * as an antialiased circle on a size×size ARGB_8888 bitmap. It reuses a bitmap from Glide's pool
 * when one is available. The requested outWidth and outHeight don't change the output size.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片裁剪变换
 */

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) { super(context); }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 200×100 source gives size 100, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The pool may have no bitmap of this size and config, and then a new one is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The circle is centred and touches all four edges, and area outside it is not painted.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override public String getId() {
        // The cache key is the class name alone, which fits because every instance produces the
        // same output.
        return getClass().getName();
    }
}
