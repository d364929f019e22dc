/*
 * Loads images into an ImageView with Glide, taking the request's context from the target view.
 * URL and byte-array sources are drawn center-cropped, optionally cut to a circle through
 * GlideCircleTransform with the facilitator picture as placeholder. cleanCache empties Glide's
 * memory and disk caches.
 */
package com.obrevio.hmapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.view.GlideCircleTransform;

public class ImageLoaderUtil {


    /** 加载圆形头像 */

    public static void displayCirleImg (String url, ImageView container){

        // The facilitator picture stands in both while the avatar loads and when loading fails.
        Glide.with(container.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.pic_facilitator)
                .error(R.mipmap.pic_facilitator)
                .transform(new GlideCircleTransform(container.getContext()))
                .into(container);
    }

    /** 加载Byte类型图片 */

    public static void displayByteImg(byte[] byteArry,ImageView container){
        Glide.with(container.getContext()).load(byteArry).centerCrop().crossFade().into(container);

    }

    /** 加载Byte类型圆形图片 */

    public static void displayByteCicleImg(byte[] byteArry,ImageView container){
        Glide.with(container.getContext())
                .load(byteArry)
                .centerCrop()
                .crossFade()
                .placeholder(R.mipmap.pic_facilitator)
                .transform(new GlideCircleTransform(container.getContext())).into(container);

    }


    /** 加载普通图片 */

    public static void displayNormalImg (String url,ImageView container) {

        if(url!=null){
            // A path such as a\b.jpg becomes a/b.jpg before the URL is trimmed and loaded.
            url = url.replace("\\", "/"); //反斜杠替换为正斜杠
        }

        Glide.with(container.getContext())
                .load(url != null ? url.trim() : null)
                .centerCrop()
                .crossFade()
                .placeholder(0)
                .error(0)
                .into(container);
    }

    /**
     * 根据上下文清除Glide缓存
     */
    public static void cleanCache(Context context){
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so only the
        // disk step runs on a new thread.
        Glide.get(context).clearMemory();
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }
}
