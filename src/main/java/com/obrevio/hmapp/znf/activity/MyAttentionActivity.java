/*
 * Hosts two fragments in a ViewPager under a two-tab header, with a cursor image below the tabs
 * that slides to the selected tab. A tab click only sets the pager's current item;
 * PageChangeListener then moves the cursor, recolors the tabs and resizes the cursor, so swipes
 * and clicks take the same path. The cursor's width follows the first tab's measured width through
 * a global layout listener, and onPageSelected caches that width in tabWidth to compute the slide
 * offsets.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.collection.fragment.AttentionPersonFragment;
import com.obrevio.hmapp.collection.fragment.MyAttentionFragment;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyAttentionActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar) private RelativeLayout titleBar;
    @ViewInject(value = R.id.pvr_user_pager) private ViewPager viewPager;
    @ViewInject(value = R.id.lin_attention) private LinearLayout tabLayout;
    @ViewInject(value = R.id.tv_attention_person) private TextView attentionTab;
    @ViewInject(value = R.id.tv_common_interluocution) private TextView interlocutionTab;
    @ViewInject(value = R.id.cursor) private ImageView cursor;
    private AttentionPersonFragment attentionFragment;
    private MyAttentionFragment interlocutionFragment;
    /**
     * Page order matters: index 0 is the attention list and index 1 the second tab, and both
     * TabClickListener and the adapter depend on that order.
     */
    List<Fragment> fragments;
    /**
     * The page the cursor currently sits under, which is the start point of the next slide.
     */
    private int currentIndex = 0;
    /**
     * The width of one tab in pixels; it stays 0 until the first page change reads it.
     */
    private int tabWidth = 0;
    private boolean firstLayout = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myattention;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("我的关注");
        showTitleLeft();
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        // A limit of 2 keeps both pages of this two-page pager alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        attentionTab.setOnClickListener(new TabClickListener(0));
        interlocutionTab.setOnClickListener(new TabClickListener(1));
        fragments = new ArrayList<>();
        attentionFragment = new AttentionPersonFragment();
        interlocutionFragment = new MyAttentionFragment();

        fragments.add(attentionFragment);
        fragments.add(interlocutionFragment);
        viewPager.setAdapter(new AttentionPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        if (firstLayout) {
            firstLayout = true;
            // The listener stays registered and runs on every layout pass; setCursorWidth only
            // touches the layout params when the width differs, which stops it from requesting
            // layout over and over.
            attentionTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int measuredWidth = attentionTab.getMeasuredWidth();
                    setCursorWidth(measuredWidth);
                }
            });
        }
    }

    /**
     * Setting layout params triggers another layout, so the width comparison is what keeps the
     * global layout listener from looping.
     */
    private void setCursorWidth(int width) {
        if (width != cursor.getWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            params.width = width;
            cursor.setLayoutParams(params);
        }
    }

    /**
     * Gives the tab at position the highlight color and each other tab the default color, by index
     * into tabLayout's children.
     */
    private void highlightTab(int position) {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) tabLayout.getChildAt(i);
            if (position == i) {
                child.setTextColor(getResources().getColor(R.color.register_btngreen));
            } else {
                child.setTextColor(getResources().getColor(R.color.praise_item_default));
            }
        }
    }
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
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

    // 滑动事件
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The width is read here, after layout, because it is still 0 before the views are
            // measured.
            if (tabWidth == 0) {
                tabWidth = attentionTab.getWidth();
            }
            // 根据PagerItem的index计算偏移
            Animation animation = new TranslateAnimation(tabWidth * currentIndex, tabWidth * position, 0, 0);
            // currentIndex is updated only after the animation is built, so the slide starts from
            // the old tab; for example, with 360px tabs, going from page 0 to page 1 moves the
            // cursor from 0 to 360.
            currentIndex = position;
            // Fill-after keeps the cursor at the end offset; without it the view would snap back
            // to its layout position when the animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            highlightTab(position);
            setCursorWidth(tabWidth);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Binds a tab to its fixed page index; onPageSelected does the rest when the page changes.
     */
    private class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

}
