/*
 * Shows a two-tab question list switched by a RadioGroup, one tab for questions awaiting a reply
 * and one for answered ones. initData checks the first button, registers the change listener and
 * opens tab 0. Later taps reach onCheckedChanged, which maps the checked button id to a tab index
 * for selectTab. selectTab keeps both fragments in the shared FrameLayout, adding each lazily
 * under a fixed tag and afterwards only hiding and showing it, so a fragment's state survives tab
 * switches.
 */
package com.obrevio.hmapp.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.fragment.QuestionListAlreadyFragment;
import com.obrevio.hmapp.fragment.QuestionListStayFragment;

import org.xutils.view.annotation.ViewInject;

public class QuestionListActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.fl_questionlist_content)
	private FrameLayout fl_questionlist_content;//内容
	@ViewInject(R.id.rg_questionlist)
	private RadioGroup rg_questionlist;//状态组
	@ViewInject(R.id.rb_questionlist_stay)
	private RadioButton rb_questionlist_stay;//待回复

	@ViewInject(R.id.rb_questionlist_already)
	private RadioButton rb_questionlist_already;//已回复
	
	/**
	 * Cached tab fragments; null until first shown, or until recovered by tag from the fragment
	 * manager, for example after the activity is recreated.
	 */
	private Fragment questionlistStayFragment;
	private Fragment questionlistAlreadyFragment;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_questionlist;
	}
	@Override
	protected void initData() {
		setTitle("新问题列表");
		showTitleBarWhiteLeft();
		// The button is checked before the listener is attached, so this does not fire
		// onCheckedChanged; the first tab is then opened explicitly below.
		rb_questionlist_stay.setChecked(true);
		rg_questionlist.setOnCheckedChangeListener(this);
		selectTab(0);
	}
	/**
	 * 监听待回复、已回复的点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any other id is ignored and leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.rb_questionlist_stay:
			selectTab(0);
			break;
		case R.id.rb_questionlist_already:
			selectTab(1);
			break;
		}
	}
	
	/**
	 * Hides whichever fragments exist; a null one was never added, so it is skipped.
	 */
	private void resetView(FragmentTransaction transaction) {
		if(questionlistStayFragment != null){
			transaction.hide(questionlistStayFragment);
		}
		if(questionlistAlreadyFragment != null){
			transaction.hide(questionlistAlreadyFragment);
		}
	}
	/**
	 * 界面选择
	 * 
	 * @param index
	 */
	private void selectTab(int index) {
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Looking fragments up by the same tags used in add stops a second copy from being added
		// on top of one the manager already holds.
		if(questionlistStayFragment == null){
			questionlistStayFragment = manager.findFragmentByTag("stay");
		}
		if(questionlistAlreadyFragment == null){
			questionlistAlreadyFragment = manager.findFragmentByTag("already");
		}
		// Both fragments are hidden first, so only the one shown below stays visible.
		resetView(transaction);
		
		switch (index) {
		case 0:
			//改字体颜色
			rb_questionlist_stay.setTextColor(Color.parseColor("#2DBE60"));
			rb_questionlist_already.setTextColor(Color.parseColor("#404040"));

			// First visit creates the fragment and adds it under tag "stay"; later visits only
			// show the existing instance.
			if(questionlistStayFragment == null){
				questionlistStayFragment = new QuestionListStayFragment();
				transaction.add(R.id.fl_questionlist_content, questionlistStayFragment, "stay");
			}else{
				transaction.show(questionlistStayFragment);
			}
			
			break;
		case 1:
			rb_questionlist_stay.setTextColor(Color.parseColor("#404040"));
			rb_questionlist_already.setTextColor(Color.parseColor("#2DBE60"));
			if(questionlistAlreadyFragment == null){
				questionlistAlreadyFragment = new QuestionListAlreadyFragment();
				transaction.add(R.id.fl_questionlist_content, questionlistAlreadyFragment, "already");
			}else{
				transaction.show(questionlistAlreadyFragment);
			}
			break;
		// An unknown index only hides both fragments, leaving the content area empty.
		default:
			break;
		}
		// commit schedules the transaction rather than applying it at once, while the text colours
		// set above change immediately.
		transaction.commit();
	
	}
}
