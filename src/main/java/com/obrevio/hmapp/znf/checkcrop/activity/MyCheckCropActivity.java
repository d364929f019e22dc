/*
 * Shows the user's own crop checks as three pager pages (wait, success, close), with a row of tab
 * labels and a cursor image that slides under the selected tab. onFirstResume tints the title bar,
 * builds the fragments, wires the tabs and the pager, and sizes the cursor once layout is known.
 * Tapping a tab sets the pager page and toggles the fragments' visibility hints. Selecting a page
 * animates the cursor from currentPage to the new page by one tab width per step and recolours the
 * labels. currentPage and tabWidth are shared between the listeners.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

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
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckMyCloseFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckMySuccessFragment;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckMyWaitFragment;
import com.obrevio.hmapp.znf.checkcrop.view.NoScrollViewPager;
import com.obrevio.hmapp.znf.util.AppSettings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * @Description: 我的作物监测
 * @ClassName: MyCheckCropActivity
 * @Package com.obrevio.hmapp.znf.checkcrop.activity
 *
 */
public class MyCheckCropActivity extends BaseFragmentActivity{
	/**
	 * Tinted in onFirstResume with the skin colour saved in app settings.
	 */
	@ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

	// 切换选项卡
	@ViewInject(value = R.id.lin_checkcropmy_attention)
	private LinearLayout attentionLayout;
	@ViewInject(value = R.id.iv_checkcrop_mycursor)
	private ImageView cursor;
	@ViewInject(value = R.id.tv_checkcrop_mywait)
	private TextView waitText;
	@ViewInject(value = R.id.tv_checkcrop_mysuccess)
	private TextView successText;
	@ViewInject(value = R.id.tv_checkcrop_myclose)
	private TextView closeText;
	@ViewInject(value = R.id.vp_checkcrop_my)
	private NoScrollViewPager viewPager;

	/**
	 * Left margin given to the cursor, also subtracted on both sides of the measured tab width;
	 * nothing here assigns it, so it stays 0.
	 */
	private int cursorMargin; // 动画图片左边位移
	/**
	 * Read lazily from waitText on the first page selection and then reused as the horizontal step
	 * per page.
	 */
	private int tabWidth = 0; // 选项卡宽度
	/**
	 * Last selected page; it is the start point of the next cursor animation.
	 */
	private int currentPage = 0; // 当前页卡编号

	/**
	 * List order is the page index: 0 wait, 1 success, 2 close, matching the tab listeners and the
	 * cases in showFragment.
	 */
	private List<Fragment> fragments;

	/**
	 * Kept as fields so showFragment can set each fragment's visibility hint directly.
	 */
	private CheckMyWaitFragment waitingFragment;
	private CheckMySuccessFragment successFragment;
	private CheckMyCloseFragment closedFragment;
	/**
	 * Lets the global layout listener be registered only once per activity instance.
	 */
	private boolean firstLayout = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_checkcrop2_mycheck;
	}

	@Override
	protected void onFirstResume() {
		// 显示返回
		showTitleLeft();
		setTitleText("我的检测");
		//时间轴主题颜色
		String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		// Color.parseColor throws IllegalArgumentException if the stored string is not a valid
		// colour.
		titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));

		fragments = new ArrayList<Fragment>();
		fragments.clear();
		waitingFragment = new CheckMyWaitFragment();
		successFragment = new CheckMySuccessFragment();
		closedFragment = new CheckMyCloseFragment();

		fragments.add(waitingFragment);
		fragments.add(successFragment);
		fragments.add(closedFragment);

		// A limit of 2 keeps all three pages alive: the current one plus two off screen.
		viewPager.setOffscreenPageLimit(2);
		// 选项卡的三个按钮
		waitText.setOnClickListener(new TabClickListener(0));
		successText.setOnClickListener(new TabClickListener(1));
		closeText.setOnClickListener(new TabClickListener(2));

		// 实例化viewpager
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(new PageChangeListener());
		if (firstLayout){
			firstLayout =false;
			// Runs on every layout pass; updateCursor returns early once the cursor already has
			// the requested width, so later passes change nothing.
			waitText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Example: measured width 240 and margin 0 give a cursor 240 wide.
					int width = waitText.getMeasuredWidth()-cursorMargin*2;
					updateCursor(width,currentPage);
				}
			});
		}
	}

	
	
	/**
	 * Sets the cursor's left margin and width and recolours the tabs for page i; when the width
	 * already matches, the colours are left unchanged as well.
	 */
	private void updateCursor(int width,int i){
		if(width==cursor.getWidth()){
			return;
		}
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		para.setMargins(cursorMargin, 0, 0, 0); // 设置margin-left
		updateTabColors(i);//根据是否选到设定颜色
		para.width = width;
		cursor.setLayoutParams(para);
	}
	
	/**
	 * 选项卡文字变化
	 */
	private void updateTabColors(int selectedTab){
		// The loop bound comes from the pager's child count, and each child of attentionLayout up
		// to that index is cast to TextView.
		int count =viewPager.getChildCount();
		
		for(int i=0;i<count;i++){
			TextView tab = (TextView) attentionLayout.getChildAt(i);
			if(selectedTab==i){
				tab.setTextColor(getResources().getColor(R.color.register_btngreen));
			}else{
				tab.setTextColor(getResources().getColor(R.color.praise_item_default));
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private int position = 0;

		public TabClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// When the page changes, setCurrentItem fires onPageSelected, which animates the
			// cursor.
			viewPager.setCurrentItem(position);
			
			showFragment(position);
		}
	}
	
	/**
	 * 调用Fragment的setUserVisibleHint方法确定是否获取数据
	 * @param position
	 */
	private void showFragment(int position){
		// Marks exactly one fragment visible; a position outside 0 to 2 changes nothing.
		switch (position) {
		case 0:
			waitingFragment.setUserVisibleHint(true);
			successFragment.setUserVisibleHint(false);
			closedFragment.setUserVisibleHint(false);
			break;
		case 1:
			waitingFragment.setUserVisibleHint(false);
			successFragment.setUserVisibleHint(true);
			closedFragment.setUserVisibleHint(false);
			break;
		case 2:
			waitingFragment.setUserVisibleHint(false);
			successFragment.setUserVisibleHint(false);
			closedFragment.setUserVisibleHint(true);
			break;
		}
	}

	
	/**
	 * FragmentPagerAdapter与ViewPager绑定的适配器类
	 * 
	 *
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in onFirstResume; FragmentPagerAdapter asks for one only
			// when it has no fragment attached for that position.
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
	 * ViewPager的PageChange事件处理类
	 * 
	 *
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// 每次切换时游标滑动的距离
			if (tabWidth == 0)
				tabWidth = waitText.getWidth();

			Animation animation;
			// Example: tabWidth 240, moving from page 0 to page 2 gives a start of 0 and an end of
			// 480 on the x axis.
			int cursor_start = tabWidth * currentPage;
			int cursor_end = tabWidth * arg0;
			Log.d("cursor_start_end=",  String.valueOf(cursor_start)+"_"+String.valueOf(cursor_end));
			animation = new TranslateAnimation(cursor_start, cursor_end,
					0.0f, 0.0f);

			// Set only after the start is computed, so the next animation begins where this one
			// ends.
			currentPage = arg0;
			// Fill-after keeps the cursor drawn at the end offset; a TranslateAnimation moves only
			// the drawing, not the layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// updateCursor recolours the tabs again only if the width changes.
			updateTabColors(arg0);
			//调整动画图片的长度
			updateCursor(tabWidth,arg0);
		
		}
	}
}
