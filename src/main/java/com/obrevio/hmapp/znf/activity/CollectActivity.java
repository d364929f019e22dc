/*
 * Shows three collection lists in a ViewPager, one fragment per tab, with an ImageView cursor that
 * slides under the selected tab label. onFirstResume builds the fragments, the pager adapter and
 * the listeners. Tab clicks only move the pager. The pager's selection callback then animates the
 * cursor and recolours the labels, so tapping and swiping both end in the same path. The cursor
 * width is first matched to the first tab's measured width by a layout listener. currentPage
 * remembers the last selected index, so each animation starts where the previous one ended.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.collection.fragment.CollectAdvisoryFragment;
import com.obrevio.hmapp.collection.fragment.CollectCheckFragment;
import com.obrevio.hmapp.collection.fragment.CollectFragment;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.pvr_user_pager)
    private ViewPager viewPager;
    @ViewInject(value = R.id.tv_Agriculturalinformation)
    private TextView agricultureTab;
    @ViewInject(value = R.id.tv_collectByCheck)
    private TextView checkTab;
    @ViewInject(value = R.id.tv_NongyouCircle)
    private TextView circleTab;
    /**
     * Index of the page the cursor last moved to; onPageSelected reads it as the animation's start
     * and then overwrites it with the new index.
     */
    private int currentPage = 0;// 页面偏移量
    @ViewInject(value = R.id.cursor)
    private ImageView cursor;
    @ViewInject(value = R.id.lin_collect)
    private LinearLayout tabLayout;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    /**
     * List order defines page positions, matching the indices 0, 1 and 2 given to the tab click
     * listeners.
     */
    List<Fragment> fragments;
    private CollectAdvisoryFragment infoFragment;
    private CollectCheckFragment checkFragment;
    private CollectFragment circleFragment;
    /**
     * Filled lazily in onPageSelected from the first tab's width; each page step moves the cursor
     * by this many pixels.
     */
    private int cursorWidth = 0;// 动画图片宽度
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("我的收藏");// 我的收藏
        showTitleLeft();
        // Skin colour from app settings, with the given hex string as the fallback;
        // Color.parseColor throws on a malformed value.
        String color = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));
        // A limit of 2 keeps all three fragments alive, since from any page the others are at most
        // two positions away.
        viewPager.setOffscreenPageLimit(2);
        agricultureTab.setOnClickListener(new TabClickListener(0));
        checkTab.setOnClickListener(new TabClickListener(1));
        circleTab.setOnClickListener(new TabClickListener(2));
        fragments = new ArrayList<>();
        infoFragment = new CollectAdvisoryFragment();
        checkFragment = new CollectCheckFragment();
        circleFragment = new CollectFragment();
        fragments.add(infoFragment);
        fragments.add(checkFragment);
        fragments.add(circleFragment);
        // The adapter reads the fragments list, so the list must be filled before this call.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the initial selection does not reach
        // onPageSelected; the cursor starts at offset 0 with currentPage 0.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        if (firstLoad) {// 初始化游标在textview下
            firstLoad = true;
            // The listener stays registered, so it runs on every layout pass; the width check in
            // setCursorWidth avoids requesting a new layout when nothing changed.
            agricultureTab
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int width = agricultureTab.getMeasuredWidth();
                                    setCursorWidth(width);
                                }
                            });
        }
    }

    /**
     * Resizes the cursor to the given pixel width; its layout params are cast to
     * LinearLayout.LayoutParams, so the cursor's parent must be a LinearLayout.
     */
    private void setCursorWidth(int width) {
        if (width != cursor.getWidth()) {
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) cursor
                    .getLayoutParams();
            lps.width = width;
            cursor.setLayoutParams(lps);
        }
    }

    /**
     * Serves pages straight from the fragments list, one position per list index; getPageTitle
     * returns null because the tab labels are separate TextViews.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Each instance is bound to one page index; a click only selects that page and leaves the
     * cursor and colour updates to PageChangeListener.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Example: with cursorWidth 300 and currentPage 0, selecting page 2 animates from x 0 to x
         * 600. fillAfter keeps the cursor drawn at the end offset, because the animation moves
         * only the drawing, not the view's layout position.
         */
        @Override
        public void onPageSelected(int index) {
            // All tabs are treated as being as wide as the first one.
            if (cursorWidth == 0) {
                cursorWidth = agricultureTab.getWidth();
            }
            TranslateAnimation animation = new TranslateAnimation(cursorWidth
                    * currentPage, cursorWidth * index, 0, 0);
            // Updated only after the animation is built, because the animation needs the old value
            // as its start.
            currentPage = index;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            updateTabColors(index);
            setCursorWidth(cursorWidth);
        }
    }

    /**
     * Gives the label at the selected index the highlight colour and every other label the normal
     * colour; labels are looked up in tabLayout by page index, so their order there must match the
     * fragment order.
     */
    private void updateTabColors(int index) {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i);
            if (index == i) {
                textView.setTextColor(getResources().getColor(
                        R.color.register_btngreen));
            } else {
                textView.setTextColor(getResources().getColor(
                        R.color.attention_underwrite));
            }
        }
    }
}
