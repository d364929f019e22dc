/*
 * Contract for putting an image from a URL string or a Uri into an ImageView, with an optional int
 * resource passed as Erroer.
 */
package com.obrevio.hmapp.sdklibrary.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface BaseImageLoaderStrategy {

    void load(ImageView view, String url,int Erroer, Context context);
    void load(ImageView view, Uri uri,int Erroer, Context context);
    void load(ImageView view, String url, Context context);
}
