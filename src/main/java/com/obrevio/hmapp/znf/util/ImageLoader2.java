/*
 * Static helpers that start Glide loads into an ImageView. Most string-URL methods first turn
 * backslashes into forward slashes and trim, then build one request with a chosen placeholder, an
 * error image, optional centre crop and cross-fade and, for some, a circle or rounded-corner
 * transformation from the view package. Each request is tied to the view's context through
 * Glide.with. loadFileImage routes local paths through the member-type loader, clearImageCache
 * empties Glide's caches, and the last methods are aliases for loaders above.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.view.CircleCropTransformation;
import com.obrevio.hmapp.znf.view.RoundedCornersTransformation;

public class ImageLoader2 {

    /**
     * 根据会员角色选择默认图并加载圆形图片
     *
     * @param url
     * @param imageView
     */
    public static void loadMemberTypeImage(String url, ImageView imageView) {
        // The fallback picture depends on the member type code saved in AppSettings: User, Farmer
        // and Expert each have their own image, Dealer is split further by a second preference,
        // and any other code gets the default image.
        int defaultPic = 0;
        // 根据会员类型编码选择默认图
        String code = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");

        if (code.equals("User")){
            defaultPic = R.mipmap.ic_register_select_user;
        }else if (code.equals("Farmer")){
            defaultPic = R.mipmap.ic_register_select_farmer;
        }else if (code.equals("Expert")){
            defaultPic = R.mipmap.ic_register_select_expert;
        }else if (code.equals("Dealer")){
            // Dealer accounts look up a sub-type: Tradesman, Dealer and Salesman map to their own
            // pictures, and anything else gets the default.
            String type = (String) AppSettings.getInstance().getPreference("","");
            if (type.equals("Tradesman")){
                defaultPic = R.mipmap.ic_register_select_retailer;
            }else if (type.equals("Dealer")){
                defaultPic = R.mipmap.ic_register_select_dealer;
            }else if(type.equals("Salesman")){
                defaultPic = R.mipmap.ic_register_select_dealersalesman;
            }else{
                defaultPic = R.mipmap.ic_register_select_default;
            }
        }else{
            defaultPic = R.mipmap.ic_register_select_default;
        }
        // The same picture is the placeholder while loading and the error image when the load
        // fails.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().placeholder(defaultPic).error(defaultPic)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(imageView.getContext())}).into(imageView);
    }

    public static void loadByteImage(byte[] url, ImageView imageView) {
        // Byte arrays are handed to Glide as the model. Neither byte loader sets a placeholder or
        // error image, and the second one also skips centre cropping.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().into(imageView);
    }

    public static void loadByteImageNoPlaceholder(byte[] url, ImageView imageView) {
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().into(imageView);
    }

    public static void loadFacilitatorImage(byte[] url, ImageView imageView) {
        // Only a placeholder is set, with no error image.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().placeholder(R.mipmap.pic_facilitator)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(imageView.getContext())}).into(imageView);
    }



    public static void loadUrlImage(String url, ImageView imageView) {
        if(url!=null){
            // The Java literal "\\" is a single backslash, so "img\a.jpg" becomes "img/a.jpg", and
            // trim then strips surrounding spaces.
            url = url.replace("\\", "/");
            // A null url is passed on as it is, and Glide shows the placeholder or error image.
            url = url.trim();

        }
        // Passing 0 sets no placeholder or error drawable.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().placeholder(0).error(0).into(imageView);
    }



    public static void loadBannerImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url = url.trim();

        }
        // The banner picture is shown while loading, but a failed load sets no error drawable.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().placeholder(R.drawable.icon_defalut_banner).error(0).into(imageView);
    }
    public static void loadUrlImageNoPlaceholder(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url = url.trim();

        }
        // Same request as loadUrlImage except that it has no centre crop.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().placeholder(0).error(0).into(imageView);
    }

    public static void loadPublishImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url = url.trim();

        }
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().placeholder(R.drawable.nyq_home_publish_picture)
                .error(R.drawable.nyq_home_publish_picture).into(imageView);
    }



    /**
     * 本地文件路径加载
     *
     * @param url
     * @param iv
     */
    public static void loadFileImage(String url, ImageView iv) {
        // A null or empty path does nothing. The "file:/" prefix is added unless it already
        // appears anywhere in the string. The load then goes through loadMemberTypeImage, so local
        // files also get the member-type default and the circle transformation.
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("file:/")) {
                url = "file:/" + url;
            }
            loadMemberTypeImage(url, iv);
        }
    }

    // 清除图片内存缓存，并在子线程中清除磁盘缓存
    public static void clearImageCache(Context context) {
        // Glide clears the memory cache on the main thread and the disk cache off it, hence the
        // split. The thread is not joined, so this method returns before the disk cache is empty.
        com.bumptech.glide.Glide.get(context).clearMemory();

        new Thread() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.get(context).clearDiskCache();
            }
        }.start();
    }

    public static void loadBlueBorderImage(String url ,ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // A solid blue colour resource serves as placeholder and error image.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.color.colorBlue).centerCrop().crossFade().error(R.color.colorBlue).into(imageView);
    }


    public static void loadCategoryImage(String url, String typecode,ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // Only codes "1", "2" and "3" start a load; any other code leaves the view untouched, and
        // a null typecode throws NullPointerException.
        if(typecode.equals("1")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.shucai).crossFade().error(R.drawable.shucai).into(imageView);
        }else if(typecode.equals("2")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.datain).crossFade().error(R.drawable.datain).into(imageView);
        }else if(typecode.equals("3")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.guoshu).crossFade().error(R.drawable.guoshu).into(imageView);
        }
    }

    public static void loadRecordingImage(String url, ImageView imageView) {

        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.recording_refault).centerCrop().crossFade().error(R.drawable.recording_refault)
                .into(imageView);
    }


    public static void loadPlantingImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // The view's scale type is set to match the centre crop on the request.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.planting).centerCrop().crossFade().error(R.drawable.planting).into(imageView);
    }

    public static void loadImageWithSize(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().placeholder(drawableResId).error(drawableResId).dontAnimate().into(imageView);
    }

    public static void loadThumbnailImage(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // override asks Glide for a 320×480 result and centerCrop fills it, so large sources are
        // decoded small.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().placeholder(drawableResId).error(drawableResId).dontAnimate().override(320, 480).centerCrop()
                .into(imageView);
    }


    public static void loadImageNoError(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // Only an error image is set; there is no placeholder while loading.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().error(drawableResId).into(imageView);
    }
    public static void loadImageWithPlaceholder(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().placeholder(drawableResId).error(drawableResId).into(imageView);
    }

    public static void loadCircleImage(String url,int drawableResId, ImageView imageView) {
        // The url is passed on as is, without the backslash and trim step. dontAnimate shows the
        // result without a cross-fade.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).dontAnimate().centerCrop().placeholder(drawableResId).error(drawableResId)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(imageView.getContext())}).into(imageView);
    }


    public static void loadRoundedImage(String url,int drawableResId, ImageView imageView) {

        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // The view package's rounded-corner transformation is built with only the context.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).crossFade().centerCrop().error(drawableResId).placeholder(drawableResId)
                .transform(new BitmapTransformation[]{new RoundedCornersTransformation(imageView.getContext())}).into(imageView);
    }

    public static void loadResourceImage(int drawableId,ImageView imageView){
        // Loads a drawable resource as a GIF. DiskCacheStrategy.SOURCE keeps the original data in
        // the disk cache.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(Integer.valueOf(drawableId)).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);
    }


    public static void loadDefaultPublishImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // Same as loadPublishImage plus a centre crop.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().placeholder(R.drawable.nyq_home_publish_picture)
                .error(R.drawable.nyq_home_publish_picture).into(imageView);
    }


    public static void loadAvatar(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // The head-portrait image stands in while loading and when the load fails.
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).centerCrop().crossFade().placeholder(R.mipmap.nyq_head_portrait).error(R.mipmap.nyq_head_portrait)
                .into(imageView);
    }

    /**
     * loadImage, display and displayImage delegate to the loaders above; loadPortrait and the
     * three-argument loadAvatar both go to loadCircleImage.
     */
    public static void loadImage(String url, ImageView imageView) {
        loadUrlImage(url, imageView);
    }

    public static void loadImage(String url, int drawableResId, ImageView imageView) {
        loadImageWithPlaceholder(url, drawableResId, imageView);
    }

    public static void display(String url, ImageView imageView) {
        loadUrlImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadUrlImage(url, imageView);
    }

    public static void loadPortrait(String url, int drawableResId, ImageView imageView) {
        loadCircleImage(url, drawableResId, imageView);
    }

    public static void loadAvatar(String url, int drawableResId, ImageView imageView) {
        loadCircleImage(url, drawableResId, imageView);
    }
}
