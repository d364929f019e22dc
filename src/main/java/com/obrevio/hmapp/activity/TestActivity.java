/*
 * Minimal screen that loads activity_test and sets the title bar to the test title with the white
 * left control.
 */
package com.obrevio.hmapp.activity;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;

public class TestActivity extends BaseFragmentActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test;
	}

	@Override
	protected void initData() {
		setTitle("测试");
		showTitleBarWhiteLeft();
	}
	
	
}
