/*
 * Pager adapter over a list of ImageViews built elsewhere: each page is the view itself, added to
 * the container when it is needed and removed when it is destroyed.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器: one ready-made ImageView per page (the start images).
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until setImages is called.
     */
    private List<ImageView> images = new ArrayList<ImageView>();

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<ImageView> images) {
        // Keeps the caller's list itself, not a copy, so later edits to it show once the adapter
        // is notified again.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each entry must be a distinct ImageView that is not
        // attached anywhere else.
        ImageView view = images.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
