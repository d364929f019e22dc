/*
 * Full-screen viewer started through three static starters that all do the same thing. They pack
 * the paths, the start index and an optional thumbnail size into Intent extras. onCreate reads the
 * extras back, builds one ImageView per page on demand through Glide, and keeps an "n/total"
 * indicator in step with the selected page.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrevio.hmapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看一组图片（网络地址或本地路径），从点击的那张开始，点击图片关闭。
 */
public class ImagePagerActivity extends Activity {
    /**
     * The starters and onCreate share these keys, so both sides have to change together.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ArrayList<String> imgUrls;
    private ImageSize imageSize;
    private TextView indicatorText;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type; a null list throws here.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, so it can travel as an extra; null is allowed and is read
        // back as null.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    /**
     * This starter and showImages forward unchanged to startImagePagerActivity.
     */
    public static void startImagePager(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        startImagePagerActivity(context, imgUrls, position, imageSize);
    }

    public static void showImages(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        startImagePagerActivity(context, imgUrls, position, imageSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image_pager);
        indicatorText = (TextView) findViewById(R.id.tv_image_pager_indicator);

        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing list becomes empty, so the pager shows no pages instead of failing.
        if (imgUrls == null) {
            imgUrls = new ArrayList<String>();
        }
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        int startPos = getIntent().getIntExtra(INTENT_POSITION, 0);

        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(startPos);
        // The explicit call sets the indicator for the start page, because selecting page 0 while
        // it is already current fires no onPageSelected.
        showIndicator(startPos);
    }

    private void showIndicator(int position) {
        // Example: position 2 of 5 images reads "3/5". With one image or none, the indicator is
        // hidden.
        indicatorText.setText((position + 1) + "/" + imgUrls.size());
        indicatorText.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView, so identity decides which view belongs to which
            // page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built per page. ViewPager keeps only pages near the current one and
            // hands the rest to destroyItem.
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                // 加载完成前按缩略图的大小占位
                imageView.setMinimumWidth(imageSize.getWidth());
                imageView.setMinimumHeight(imageSize.getHeight());
            }
            // The string can be a URL or a local path, since Glide takes either as the model, and
            // the load is tied to this activity's lifecycle.
            Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Added at match_parent in both directions, so each image fills the page and
            // FIT_CENTER scales it within it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 被点击的缩略图的大小
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
