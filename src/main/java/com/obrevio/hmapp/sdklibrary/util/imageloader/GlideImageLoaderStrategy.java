/*
 * Implements the loading contract with Glide: each overload builds one request from the given URL
 * or Uri and targets the given ImageView. When Erroer is given, it is the drawable resource used
 * as Glide's placeholder.
 */
package com.obrevio.hmapp.sdklibrary.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Every call goes through the chain obtained from Glide.with(context), so a Context is always required.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    @Override
    public void load(ImageView view, String url,int Erroer, Context context) {
        // Erroer goes to placeholder(), not error(), so it is the drawable shown while this
        // request is pending.
        Glide.with(context).load(url).placeholder(Erroer).into(view);
    }

    @Override
    public void load(ImageView view, Uri uri,int Erroer, Context context) {
        Glide.with(context).load(uri).placeholder(Erroer).into(view);
    }


    @Override
    public void load(ImageView view, String  imagemurl, Context context) {
        // Same chain as the first overload, but with no placeholder set.
        Glide.with(context).load(imagemurl).into(view);
    }

}
