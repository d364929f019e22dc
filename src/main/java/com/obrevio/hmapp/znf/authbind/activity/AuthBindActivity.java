/*
 * Shows an authentication-and-binding screen as two swipeable pages, with a pair of text tabs
 * above them and a sliding cursor bar under the tabs. The first page depends on a stored result
 * code. When it equals "Tobecertified" it is a pending-certification fragment; otherwise it is a
 * result fragment that receives the DealerResultEntity from the launching intent. The second page
 * is always the bind list. Tab clicks drive the ViewPager, and page changes drive the cursor
 * animation and tab colours. currentPage and isAdopted are shared by the layout listener, the page
 * listener and updateCursor, so the cursor's resting margin and its translation offsets must agree
 * on which tab it starts under.
 */
package com.obrevio.hmapp.znf.authbind.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.obrevio.hmapp.znf.authbind.fragment.DealerAuthResultFragment;
import com.obrevio.hmapp.znf.authbind.fragment.BindListFragment;
import com.obrevio.hmapp.znf.authbind2.dealer.DealerAuthFragment;
import com.obrevio.hmapp.znf.entity.DealerResultEntity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthBindActivity extends BaseFragmentActivity {


    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    /**
     * Index of the page last selected; onPageSelected reads it as the animation start before
     * overwriting it.
     */
    private int currentPage=0;
    @org.xutils.view.annotation.ViewInject(value = R.id.cursor)
    private ImageView cursor;
    @org.xutils.view.annotation.ViewInject(value = R.id.pvr_user_pager)
    private ViewPager viewPager;
    /**
     * Tab width used as the translation step in onPageSelected. It stays 0 until the first page
     * change, when it is read from the first tab; the layout listener uses its own local of the
     * same name and never sets this field.
     */
    private int cursorWidth=0;
    /**
     * True when the stored result code is "Adopt". The cursor then rests under the second tab by
     * margin, so page-change translations are measured from that spot instead of from the first
     * tab.
     */
    private boolean isAdopted=false;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_attention_person)
    private TextView attentionPerson;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_common_interluocution)
    private TextView commonInterlocution;
    @org.xutils.view.annotation.ViewInject(value = R.id.lin_attention)
    private LinearLayout attentionLayout;
    List<Fragment> fragmentList;
    private BindListFragment bindListFragment;
    private DealerAuthResultFragment bindDealerFragment;
    private DealerAuthFragment pendingFragment;
    private boolean firstLayout = true;// 是否第一次布局
    private int cursorMargin;// 绿色横条的左右间距
    private AuthBindPagerAdapter pagerAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        ViewPager mViewPager = viewPager;
        android.support.v4.view.PagerAdapter adapter = mViewPager.getAdapter();
        // Without an adapter there are no pages to forward the result to.
        if (adapter == null) {
            return;
        }
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already added for this
        // position, so the result reaches the visible page rather than a new instance.
        Fragment currentFragment = (Fragment) adapter.instantiateItem(mViewPager, currentPage);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authbind;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("\u8ba4\u8bc1\u7ed1\u5b9a");
        showTitleLeft();
        // The title bar colour comes from the stored skin preference, with the hex value shown as
        // the fallback.
        String skinInfoColor = (String) AppSettings.getInstance().
                getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinInfoColor)));
        // Inset kept on each side of the cursor under a tab.
        cursorMargin= DimenUtil.dpToPx(this,15);
        DealerResultEntity dealerResultEntity = (DealerResultEntity) getIntent().getSerializableExtra("KEY_DEALERRZRESULTCODE");//取出认证结果
        fragmentList = new ArrayList<>();//初始化列表
        fragmentList.clear();//清空列表
        bindListFragment = new BindListFragment();
        pendingFragment = new DealerAuthFragment();
        bindDealerFragment = new DealerAuthResultFragment();
        Bundle bundle=new Bundle();
        // Only the result fragment gets the entity; the pending fragment is built without
        // arguments.
        bundle.putSerializable("ActivitytoFragment",dealerResultEntity);
        bindDealerFragment.setArguments(bundle);
        String oauthdResultCode = (String) AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "");
        // Exactly one of the two status fragments is added, so the pager always holds two pages.
        if(oauthdResultCode.equals("Tobecertified")){
            fragmentList.add(pendingFragment);
        }else{
            fragmentList.add(bindDealerFragment);
        }
        fragmentList.add(bindListFragment);
        // A limit of 2 covers both pages, so neither fragment's view is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);//viewpage 预设立两个界面
        //添加tab选择监听
        TabClickListener tabClickListener=new TabClickListener(0);
        attentionPerson.setOnClickListener(tabClickListener);
        TabClickListener tabClickListener1=new TabClickListener(1);
        commonInterlocution.setOnClickListener(tabClickListener1);
        pagerAdapter = new AuthBindPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // An "Adopt" code opens on the bind list. isAdopted and currentPage are set together
        // because updateCursor and onPageSelected both read them.
        if(oauthdResultCode.equals("Adopt")){
            viewPager.setCurrentItem(1);
            isAdopted=true;
            currentPage = 1;
        }else{
            viewPager.setCurrentItem(0);
            isAdopted=false;
            currentPage = 0;
        }

        // Registered after setCurrentItem, so the initial page choice does not reach
        // onPageSelected; the initial cursor position comes from updateCursor's margins instead.
        viewPager.setOnPageChangeListener(new TabPageChangeListener());//tab选择监听
        // 将绿色的条移动到合适的位置
        if (firstLayout) {
            firstLayout = false;
            // The listener is never removed, so it runs on every layout pass, and updateCursor's
            // equal-width check stops it resetting the params each time. Example: a 120px tab with
            // a 30px margin (15dp at density 2) gives a 60px cursor.
            attentionPerson.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int cursorWidth = attentionPerson.getMeasuredWidth();
                            cursorWidth -= cursorMargin*2;

                            updateCursor(cursorWidth, currentPage);
                        }
                    });
        }
    }
    /**
     * 更新绿色小条的状态
     *
     * @param width
     *            绿色小条的宽度
     * @param markerIndex
     *            绿色小条位置索引
     */
    private void updateCursor(int width, int markerIndex) {
        // setLayoutParams requests another layout, which would call back in here, so returning on
        // an unchanged width ends that cycle.
        if (width == this.cursor.getWidth()) {
            return;
        }

        LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursor
                .getLayoutParams();
        if(isAdopted){
            // Left margin = 3m + width puts the cursor m inside the second tab, provided both tabs
            // share the first tab's width. With m=30, tab 120 and width 60 this gives 150 = 120 +
            // 30.
            cursorParams.setMargins(cursorMargin*3+width, 0, 0, 0);//左右居中
        }else{
            cursorParams.setMargins(cursorMargin, 0, 0, 0);//左右居中
        }

        updateTabColor(markerIndex);
        // 重新设置宽度
        cursorParams.width = width;
        cursor.setLayoutParams(cursorParams);
    }

    /**
     * 更新 tab 颜色
     *
     * @param markerIndex 选中的 tab 索引
     */
    private void updateTabColor(int markerIndex) {
        // The loop count comes from the pager's child count, but the views recoloured are children
        // of attentionLayout, which must be TextViews or the cast fails.
        for (int i = 0, tabCount = viewPager.getChildCount(); i < tabCount; i++) {

            TextView v = (TextView) attentionLayout.getChildAt(i);
            if (markerIndex == i) {
                v.setTextColor(getResources().getColor(R.color.register_btngreen));
            } else

                v.setTextColor(getResources().getColor(R.color.praise_item_default));
        }
    }
    /**
     * 处理tab选择事件
     */
    private class TabClickListener implements View.OnClickListener{
        /**
         * Fixed page this tab selects; the resulting page change then updates the cursor and
         * colours through TabPageChangeListener.
         */
        private int tabIndex = 0;
        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {

            int itemPos = tabIndex;
            viewPager.setCurrentItem(itemPos);
        }

    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        public TabPageChangeListener() {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) { // 滑动PageView时更新tab
            if (cursorWidth == 0) {
                cursorWidth = attentionPerson.getWidth();
            }

            int one = cursorWidth;
            int startX = currentPage * one;
            int toX = arg0 * one;

            // Translations are relative to the cursor's laid-out position, and setFillAfter keeps
            // the end offset, so each animation must start where the previous one ended.
            Animation animation;
            if(isAdopted){
                // The adopted resting spot is page 1. Going 1→0 with tab width W animates from 0
                // to -W, and 0→1 animates from -W back to 0, the margin position.
                animation = new TranslateAnimation(-toX, -startX, 0, 0);
            }else{
                // The normal resting spot is page 0: 0→1 animates from 0 to W, and 1→0 from W back
                // to 0.
                animation = new TranslateAnimation(startX, toX, 0, 0);
            }

            // Updated only after startX is computed, since startX must use the previous page.
            currentPage = arg0;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            updateTabColor(arg0);

        }
    }
    /**
     * Serves the prebuilt fragments from fragmentList. getPageTitle returns null; the tab labels
     * are separate TextViews in the layout.
     */
    public class AuthBindPagerAdapter extends FragmentPagerAdapter{
        public AuthBindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position){
            return null;
        }
    }

}
