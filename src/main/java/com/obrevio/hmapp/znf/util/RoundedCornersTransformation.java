/*
 * Glide transformation that draws the source bitmap, at its own size, as a rounded rectangle. The
 * corner radius is given in dp at construction and converted to pixels. The output bitmap comes
 * from Glide's pool when one matches and is allocated otherwise. The cache id carries the radius,
 * so transformations with different radii don't share cached output.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private static int reserved;
    /**
     * Per instance, so each transformation keeps its own radius.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // The context-only constructor uses a 4 dp radius.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Conversion uses the system display density: 4 dp at density 3.0 gives 12 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCrop(pool, toTransform);
    }

    private Bitmap roundedCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output has the source's dimensions; outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the corners are cut away; the rest of the source is copied unchanged.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // A 12.0 px radius gives the class name followed by "12". Radii that round to the same
        // integer, such as 11.8 and 12.2, share an id.
        return getClass().getName() + Math.round(radius);
    }
}
