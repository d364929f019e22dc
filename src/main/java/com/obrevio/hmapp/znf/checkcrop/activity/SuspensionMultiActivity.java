/*
 * A plain Activity that only shows the activity_suspensionmulti layout, with no base-class title
 * handling, data or listeners of its own.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obrevio.hmapp.R;

/**
 * 
 * @Description: 悬浮窗口
 * @ClassName: SuspensionMultiActivity
 * @Package com.obrevio.hmapp.znf.checkcrop.activity
 *
 */
public class SuspensionMultiActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//重写onCreate方法
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suspensionmulti);
	}
	
}
