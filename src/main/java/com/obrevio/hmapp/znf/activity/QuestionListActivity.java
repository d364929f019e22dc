/*
 * Shows one of two question-list fragments in a single container, chosen by a two-button radio
 * group. onFirstResume colours the title bar from the skin preference and shows the first
 * fragment, and after that each checked change calls switchFragment. switchFragment hides both
 * fragments, then shows the chosen one or, on first use, creates it and adds it under the tag
 * "stay" or "already". Each fragment is therefore added once and kept while hidden.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.collection.fragment.QuestionListAlreadyFragment;
import com.obrevio.hmapp.collection.fragment.QuestionListStayFragment;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.xutils.view.annotation.ViewInject;

public class QuestionListActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener{

	@ViewInject(value = R.id.rLayout_titleBar )
	private RelativeLayout titleBar;
	@ViewInject(value = R.id.rg_questionlist)
	private RadioGroup radioGroup;
	@ViewInject(value = R.id.rb_questionlist_stay)
	private RadioButton stayBtn;
	@ViewInject(value = R.id.rb_questionlist_already)
	private RadioButton alreadyBtn;
	@ViewInject(value = R.id.fl_questionlist_content)
	private FrameLayout contentLayout;
	
	private Fragment stayFragment;
	private Fragment alreadyFragment;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_questionlist;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("新问题列表");
        showTitleLeft();
        
		String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
		
		// The button is checked before the listener is attached, so no change event fires, and the
		// first fragment is shown explicitly instead.
		stayBtn.setChecked(true);
		radioGroup.setOnCheckedChangeListener(this);
		switchFragment(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		switch (checkedId) {
		case R.id.rb_questionlist_already:
			switchFragment(1);
			break;
		case R.id.rb_questionlist_stay:
			switchFragment(0);
			break;

		default:
			break;
		}
	}
	
	private void hideFragments(FragmentTransaction transaction){
		if(stayFragment!=null){
			transaction.hide(stayFragment);
		}
		if(alreadyFragment!=null){
			transaction.hide(alreadyFragment);
		}
	}
	
	private void switchFragment(int index){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Looks fragments up by tag first, so ones the fragment manager already holds are reused
		// rather than added a second time.
		if(stayFragment == null){
			stayFragment = getSupportFragmentManager().findFragmentByTag("stay");
		}
		if(alreadyFragment == null){
			alreadyFragment = getSupportFragmentManager().findFragmentByTag("already");
		}
		//显示或隐藏
		hideFragments(ft);
		switch (index) {
		case 0:
			// These tab text colours are fixed values, not taken from the skin preference.
			stayBtn.setTextColor(Color.parseColor("#2DBE60"));
			alreadyBtn.setTextColor(Color.parseColor("#404040"));
			if(stayFragment == null){
				stayFragment = new QuestionListStayFragment();
				ft.add(R.id.fl_questionlist_content, stayFragment, "stay");
			}else {
				ft.show(stayFragment);
			}
			break;
		case 1:
			stayBtn.setTextColor(Color.parseColor("#404040"));
			alreadyBtn.setTextColor(Color.parseColor("#2DBE60"));
			if(alreadyFragment == null){
				alreadyFragment = new QuestionListAlreadyFragment();
				ft.add(R.id.fl_questionlist_content, alreadyFragment, "already");
			}else {
				ft.show(alreadyFragment);
			}
			break;
		}
		ft.commit();
	}

}
