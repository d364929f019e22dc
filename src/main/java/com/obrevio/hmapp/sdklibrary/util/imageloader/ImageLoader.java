/*
 * Lazily creates one shared instance, using double-checked locking, and forwards each load call
 * unchanged to its strategy object.
 */
package com.obrevio.hmapp.sdklibrary.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口，交给 GlideImageLoaderStrategy 完成
 */
public class ImageLoader {

    private static ImageLoader mInstance;

    /**
     * The strategy is chosen only here, with no setter, so every load goes through this one
     * object.
     */
    private BaseImageLoaderStrategy mStrategy = new GlideImageLoaderStrategy();

    public static ImageLoader getmInstance() {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    public void load(ImageView view, String url, int errorRes, Context context) {
        mStrategy.load(view, url, errorRes, context);
    }
}
