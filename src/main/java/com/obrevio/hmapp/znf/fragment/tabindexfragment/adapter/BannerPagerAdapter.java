/*
 * Feeds a ViewPager a carousel that looks endless. It reports a page count fixed by the caller and
 * maps each page position onto the image list by remainder. After every update it moves the pager
 * off the first or last page without animation, so swiping can go on both ways. Tapping a page
 * whose entry has a URL opens a web view screen with that URL.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.entity.ImageList;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Page count reported to the pager; set by the caller and independent of the image list size.
     */
    private int count;

    private List<ImageList> images;
    private ViewPager viewPager;


    public BannerPagerAdapter(Context context, ViewPager viewPager, List<ImageList> images, int count) {
        super();
        this.context = context;
        this.images = images;
        this.count = count;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the page onto an image by remainder, e.g. with 3 images page 7 shows image 1; page
        // 0 already maps to image 0.
        if (position != 0 && images.size() != 0) {
            position = position % images.size();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // With no images the page is inflated but neither filled nor added to the container.
        if (images.size() != 0) {
            ImageLoader2.loadBannerImage(images.get(position).getImage(), imageView);
            container.addView(view);
        }
        if (images.size() != 0) {
            final String url = images.get(position).getUrl();
            if (url!=null&&!url.equals("")){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyWebViewActivity3.class);
                        intent.putExtra("sendEntity",url);
                        context.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is enough to match them.
        return arg0 == arg1;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Page 0 jumps to page images.size() and the last page jumps to images.size() - 1, e.g.
        // with 3 images and a count of 10, page 0 goes to 3 and page 9 goes to 2.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            int halfcount = images.size();
            viewPager.setCurrentItem(halfcount, false);
        } else if (currentItem == count - 1) {
            int halfcount = images.size() - 1;
            viewPager.setCurrentItem(halfcount, false);
        }
    }



}
