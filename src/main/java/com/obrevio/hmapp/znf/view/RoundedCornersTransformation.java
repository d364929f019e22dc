/*
 * A Glide bitmap transformation that draws the whole image, unscaled, into a same-size ARGB_8888
 * bitmap with corners rounded by a radius given in dp. It reuses a pooled bitmap when the pool has
 * one. The requested output size is ignored.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Per instance, so each instance draws with and caches under its own radius.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // The default radius is 4 dp.
        this(context, 4);
    }

    // radius is corner radii in dp
    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Converts dp to pixels with the system display density; for example, 4 dp at density 2.0
        // gives 8 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The x and y radii are equal, so each corner is a circular arc; pixels outside the
        // rounded rectangle are left undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // For example, a radius of 7.6 px rounds to 8, giving the class name followed by "8".
        // Radii that round to the same whole number share one key.
        return getClass().getName() + Math.round(radius);
    }
}
