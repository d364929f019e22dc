package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.view.CircleTransform;

public class ImageLoader2 {

    /**
     * 根据会员角色选择默认图并加载圆形图片
     *
     * @param url
     * @param imageView
     */
    public static void loadMemberTypeImage(String url, ImageView imageView) {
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
        // The same drawable is used for both calls (d and j) and the image is cropped into a
        // circle.
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d().d(defaultPic).j(defaultPic)
                .a(new BitmapTransformation[]{new CircleTransform(imageView.getContext())}).a(imageView);
    }

    public static void loadByteImage(byte[] url, ImageView imageView) {
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d().f().a(imageView);
    }

    public static void loadByteImageNoPlaceholder(byte[] url, ImageView imageView) {
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().a(imageView);
    }

    public static void loadFacilitatorImage(byte[] url, ImageView imageView) {
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d().f().d(R.mipmap.pic_facilitator)
                .a(new BitmapTransformation[]{new CircleTransform(imageView.getContext())}).a(imageView);
    }



    public static void loadUrlImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            // The result of this trim() is discarded; the trim inside the load call is the one
            // that takes effect. A null url throws there.
            url.trim();

        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).d().f().d(0).j(0).a(imageView);
    }



    public static void loadBannerImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url.trim();

        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).d().f().d(R.drawable.icon_defalut_banner).j(0).a(imageView);
    }
    public static void loadUrlImageNoPlaceholder(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url.trim();

        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).f().d(0).j(0).a(imageView);
    }

    public static void loadPublishImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/");
            url.trim();

        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).f().d(R.drawable.nyq_home_publish_picture)
                .j(R.drawable.nyq_home_publish_picture).a(imageView);
    }



    /**
     * 本地文件路径加载
     *
     * @param url
     * @param iv
     */
    public static void loadFileImage(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            // Adds a "file:/" prefix only when it is missing. Empty paths are ignored. Loading
            // goes through the member-type circular loader.
            if (!url.contains("file:/")) {
                url = "file:/" + url;
            }
            loadMemberTypeImage(url, iv);
        }
    }

    // 清除图片内存缓存，并在子线程中清除磁盘缓存
    public static void clearImageCache(Context context) {
        // Clears the memory cache on the calling thread. The disk cache is cleared on a new
        // thread, which suggests it must not run on the main thread.
        com.bumptech.glide.Glide.b(context).k();

        new Thread() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.b(context).l();
            }
        }.start();
    }

    public static void loadBlueBorderImage(String url ,ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.color.colorBlue).d().f().j(R.color.colorBlue).a(imageView);
    }


    public static void loadCategoryImage(String url, String typecode,ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // Typecodes other than "1", "2" and "3" load nothing and leave the scale type unchanged.
        if(typecode.equals("1")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.drawable.shucai).f().j(R.drawable.shucai).a(imageView);
        }else if(typecode.equals("2")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.drawable.datain).f().j(R.drawable.datain).a(imageView);
        }else if(typecode.equals("3")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.drawable.guoshu).f().j(R.drawable.guoshu).a(imageView);
        }
    }

    public static void loadRecordingImage(String url, ImageView imageView) {

        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.drawable.recording_refault).d().f().j(R.drawable.recording_refault)
                .a(imageView);
    }


    public static void loadPlantingImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).d(R.drawable.planting).d().f().j(R.drawable.planting).a(imageView);
    }

    public static void loadImageWithSize(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().d(drawableResId).j(drawableResId).g().a(imageView);
    }

    public static void loadThumbnailImage(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        // Requests a 320x480 load size.
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().d(drawableResId).j(drawableResId).g().e(320, 480).d()
                .a(imageView);
    }


    public static void loadImageNoError(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().j(drawableResId).a(imageView);
    }
    public static void loadImageWithPlaceholder(String url,int drawableResId, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().d(drawableResId).j(drawableResId).a(imageView);
    }

    /**
     * The url is not normalised here, unlike the other loaders.
     */
    public static void loadCircleImage(String url,int drawableResId, ImageView imageView) {
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).g().d().d(drawableResId).j(drawableResId)
                .a(new BitmapTransformation[]{new CircleTransform(imageView.getContext())}).a(imageView);
    }


    public static void loadRoundedImage(String url,int drawableResId, ImageView imageView) {

        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url).f().d().j(drawableResId).d(drawableResId)
                .a(new BitmapTransformation[]{new RoundedCornersTransformation(imageView.getContext())}).a(imageView);
    }

    public static void loadResourceImage(int drawableId,ImageView imageView){
        com.bumptech.glide.Glide.c(imageView.getContext()).a(Integer.valueOf(drawableId)).p().a(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).a(imageView);
    }


    public static void loadDefaultPublishImage(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).d().f().d(R.drawable.nyq_home_publish_picture)
                .j(R.drawable.nyq_home_publish_picture).a(imageView);
    }


    public static void loadAvatar(String url, ImageView imageView) {
        if(url!=null){
            url = url.replace("\\", "/").trim();
        }
        com.bumptech.glide.Glide.c(imageView.getContext()).a(url.trim()).d().f().d(R.mipmap.nyq_head_portrait).j(R.mipmap.nyq_head_portrait)
                .a(imageView);
    }
}
