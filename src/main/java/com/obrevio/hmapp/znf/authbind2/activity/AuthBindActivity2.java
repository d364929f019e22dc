/*
 * Hosts a two-page pager for dealer certification and binding, with two tab labels and a sliding
 * cursor image above it. The first page shows a status fragment picked from a stored result code,
 * and the second page is always the binding fragment. bindDealerResult and the fragment callbacks
 * rebuild the shared fragments list. The adapter answers POSITION_NONE, so notifyDataSetChanged
 * recreates the pages. Tab clicks and page changes animate the cursor and recolor the labels, and
 * onActivityResult forwards results to the fragment on the current page.
 */
package com.obrevio.hmapp.znf.authbind2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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
import com.obrevio.hmapp.znf.authbind2.RequestCodes;
import com.obrevio.hmapp.znf.authbind2.listener.AuthBindActionListener;
import com.obrevio.hmapp.znf.authbind2.callback.DealerResultCallback;
import com.obrevio.hmapp.znf.authbind2.custom.CustomViewPager;
import com.obrevio.hmapp.znf.authbind2.dealer.AuthBindBindFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.AuthBindFailFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerAuthFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerChooseFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerResultFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerUserRzFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerUserRzResultFragment;
import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthBindActivity2 extends BaseFragmentActivity {
    /**
     * Index of the selected page. The cursor layout listener, onActivityResult and the start of
     * each cursor animation read it, and onPageSelected updates it.
     */
    private int currentPage = 0;
    /**
     * Width of the first tab label, read on the first page selection when the view has been
     * measured; 0 means it has not been read yet.
     */
    private int tabWidth = 0;
    /**
     * Horizontal cursor inset: 15dp converted to pixels in onFirstResume, e.g. 30 on a screen with
     * density 2.
     */
    private int marginPx;
    /**
     * Set at first resume when the stored result code is "Adopt". It picks the cursor's starting
     * margin and the sign of its animation.
     */
    private boolean isAdopted = false;
    /**
     * Backing list of the pager adapter. Each rebuild clears it and adds exactly two entries: a
     * status page, then commonFragment.
     */
    List<Fragment> fragments;
    /**
     * Ensures the global layout listener is registered only once.
     */
    private boolean firstLayout = true;
    @org.xutils.view.annotation.ViewInject(value = R.id.pvr_user_pager)
    private CustomViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    // title
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.lin_attention)
    private LinearLayout attentionLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_attention_person)
    private TextView attentionText;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_common_interluocution)
    private TextView commonText;
    @org.xutils.view.annotation.ViewInject(value = R.id.cursor)
    private ImageView cursorView;
    /**
     * The seven page fragments are created once in onFirstResume and reused; rebuilds only change
     * which one sits on the first page.
     */
    private DealerChooseFragment certifyFragment;
    private AuthBindBindFragment commonFragment;
    private DealerAuthFragment processingFragment;
    private DealerResultFragment defaultFragment;
    private DealerUserRzFragment personFragment;
    private DealerUserRzResultFragment salesmanFragment;
    private AuthBindFailFragment rejectedFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将所有返回的请求传递给viewpage中对应的Fragment
        PagerAdapter fpa = viewPager.getAdapter();
        if (fpa == null) {
            return;
        }
        // Asks the adapter for the fragment at currentPage, so the result reaches the page the
        // user is on.
        Fragment f = (Fragment) fpa.instantiateItem(viewPager, currentPage);
        f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authbind;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("认证绑定");
        showTitleLeft();
        // The title bar color comes from the stored skin setting, with a default; Color.parseColor
        // throws on a malformed color string.
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));
        marginPx = DimenUtil.dpToPx(this, 15);
        // The status entity from the launching intent. It is null when the extra is absent, and it
        // is passed on in fragment arguments.
        DealerResultEntity2 dealerResultEntity2 = (DealerResultEntity2) getIntent().getSerializableExtra("KEY_DEALERRZRESULTCODE");

        fragments = new ArrayList<>();
        fragments.clear();
        certifyFragment = new DealerChooseFragment();
        commonFragment = new AuthBindBindFragment();
        processingFragment = new DealerAuthFragment();
        defaultFragment = new DealerResultFragment();
        personFragment = new DealerUserRzFragment();
        salesmanFragment = new DealerUserRzResultFragment();
        rejectedFragment = new AuthBindFailFragment();

        // A limit of 2 covers both pages, so neither one is destroyed while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        attentionText.setOnClickListener(new TabClickListener(0));
        commonText.setOnClickListener(new TabClickListener(1));
        // The adapter must exist before bindDealerResult runs, because that method calls
        // notifyDataSetChanged on it.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        bindDealerResult(dealerResultEntity2);
        final String dealerRzResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
        // The list already holds two fragments here, so the pager attaches with a count of 2.
        viewPager.setAdapter(pagerAdapter);
        // "Adopt" opens on the binding page, and currentPage is kept in step so the cursor and
        // forwarding use page 1.
        if (dealerRzResultCode.equals("Adopt")) {
            viewPager.setCurrentItem(1);
            isAdopted = true;
            currentPage = 1;
        } else {
            viewPager.setCurrentItem(0);
            isAdopted = false;
            currentPage = 0;
        }

        // Registered after setCurrentItem, so the initial selection does not start a cursor
        // animation.
        viewPager.setOnPageChangeListener(new TabPageChangeListener());
        if (firstLayout) {
            firstLayout = false;
            attentionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The cursor spans the label minus both insets. For example, a 300px label
                    // with marginPx 30 gives 240.
                    int cursorWidth = attentionText.getMeasuredWidth() - marginPx * 2;
                    updateCursor(cursorWidth, currentPage);
                }
            });
        }

        // The choose page hands off to the auth page for RequestCodes.secondCode and to the user
        // page otherwise; the binding page stays second.
        certifyFragment.setChooseCallback(new AuthBindActionListener() {
            @Override
            public void onAction(int requestCode) {
                // Page views are detached before the list changes. POSITION_NONE then makes
                // notifyDataSetChanged build the new pages.
                viewPager.removeAllViews();
                fragments.clear();
                if (requestCode == RequestCodes.secondCode) {
                    fragments.add(processingFragment);
                } else {
                    fragments.add(personFragment);
                }
                fragments.add(commonFragment);
                pagerAdapter.notifyDataSetChanged();
            }
        });

        // The fail page's action sends the user back to the choose page.
        rejectedFragment.setActionListener(new AuthBindActionListener() {

            @Override
            public void onAction(int requestCode) {
                viewPager.removeAllViews();
                fragments.clear();
                fragments.add(certifyFragment);
                fragments.add(commonFragment);
                pagerAdapter.notifyDataSetChanged();
            }
        });

        // A result from the user page re-runs bindDealerResult, which reads the stored result code
        // again.
        personFragment.setResultListener(new DealerResultCallback() {
            @Override
            public void onResult(DealerResultEntity2 dealerResultEntity2) {
                bindDealerResult(dealerResultEntity2);
            }
        });

        // Same as above for the auth page.
        processingFragment.setResultCallback(new DealerResultCallback() {
            @Override
            public void onResult(DealerResultEntity2 dealerResultEntity2) {
                bindDealerResult(dealerResultEntity2);
            }
        });
    }

    /**
     * Rebuilds the two pages for the given entity. Every status fragment gets the entity in a
     * bundle, and the first page is chosen by the stored result code.
     */
    private void bindDealerResult(DealerResultEntity2 dealerResultEntity2) {

        viewPager.removeAllViews();
        fragments.clear();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ActivitytoFragment", dealerResultEntity2);
        defaultFragment.setArguments(bundle);
        // Fragment.setArguments is refused once a fragment is active, so an added binding page
        // keeps its earlier arguments.
        if (!commonFragment.isAdded()) {
            commonFragment.setArguments(bundle);
        }
        salesmanFragment.setArguments(bundle);
        rejectedFragment.setArguments(bundle);

        String mResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
        // "Tobecertified" shows the choose page and "NotThrough" the fail page. Any other code is
        // resolved by the stored account type below.
        if (mResultCode.equals("Tobecertified")) {
            //待认证
            fragments.add(certifyFragment);
        } else if (mResultCode.equals("NotThrough")) {
            fragments.add(rejectedFragment);
        } else {
            String type = (String) AppSettings.getInstance().getPreference("", "");
            // "Salesman" gets the user result page; every other value gets the dealer result page.
            if (type.equals("Salesman")) {
                fragments.add(salesmanFragment);
            } else {
                fragments.add(defaultFragment);
            }
        }
        // The binding page is always second, matching the tab at index 1.
        fragments.add(commonFragment);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a tab label to its page index; the page change listener then does the cursor work.
     */
    private class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (tabWidth == 0) {
                tabWidth = attentionText.getWidth();
            }

            int width = tabWidth;
            // The cursor moves from currentPage to position in tab widths. With width 360 going
            // from page 0 to 1, from is 0 and to is 360.
            int from = currentPage * width;
            int to = tabWidth * position;
            TranslateAnimation animation;

            // When adopted, the range is negated: from page 1 to 0, from is 360 and to is 0, so
            // the animation runs from 0 to -360.
            if (isAdopted) {
                animation = new TranslateAnimation(-to, -from, 0, 0);
            } else {

                animation = new TranslateAnimation(from, to, 0, 0);
            }
            // currentPage is updated only after from has been computed from the old value.
            currentPage = position;
            // Fill-after keeps the cursor at the animation's end offset instead of snapping back.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorView.startAnimation(animation);
            highlightTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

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
        public int getItemPosition(Object object) {
            // Every position counts as changed, so each rebuild destroys and recreates pages
            // instead of keeping stale fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are given; the tab labels are separate TextViews.
            return null;
        }
    }

    private void updateCursor(int cursorWidth, int position) {
        // Runs only when the width differs. Setting layout params triggers another layout pass,
        // and this check keeps that from repeating.
        if (cursorWidth != cursorView.getWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorView
                    .getLayoutParams();
            if (isAdopted) {
                // When adopted, the cursor starts under the second tab: with marginPx 30 and width
                // 240 the left margin is 330.
                params.setMargins(marginPx * 3 + cursorWidth, 0, 0, 0);
            } else {
                params.setMargins(marginPx, 0, 0, 0);
            }
            highlightTab(position);
            params.width = cursorWidth;
            cursorView.setLayoutParams(params);
        }
    }

    private void highlightTab(int position) {
        // Colors the label at position with the highlight color and the rest with the default
        // color; the loop bound is the pager's child count.
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) attentionLayout.getChildAt(i);
            if (position == i) {
                view.setTextColor(getResources().getColor(R.color.register_btngreen));
            } else {
                view.setTextColor(getResources().getColor(R.color.praise_item_default));
            }
        }
    }

}
