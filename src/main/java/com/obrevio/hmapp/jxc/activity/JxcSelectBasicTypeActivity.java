/*
 * Offers four basic-data categories, each as a clickable view. One shared listener maps the tapped
 * view's id to a string code from "1" to "4". setSelectResult then returns that code under the
 * "type" extra with RESULT_OK and finishes the activity, so exactly one choice ends the screen. A
 * tap on any other id is ignored.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

/**
 * @description 选择基础资料类型
 */
public class JxcSelectBasicTypeActivity extends BaseActivity {


	/**
	 * The codes are strings, not ints, so a caller must read them with getStringExtra("type") and
	 * compare them with these constants using equals.
	 */
	public static final String TYPE_COST = "1";
	public static final String TYPE_PACKING_UNIT = "2";
	public static final String TYPE_MEASUREMENT_UNIT = "3";
	public static final String TYPE_GIFT_UNIT = "4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_select_basic_type);

		initView();
	}

	private void initView() {
		findViewById(R.id.tv_select_basic_type_cost).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_basic_type_packing_unit).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_basic_type_measurement_unit).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_basic_type_gift_unit).setOnClickListener(mOnClickListener);
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// One listener serves all four views, so the chosen type comes only from the view id;
			// an id not listed here leaves the activity open.
			int id = view.getId();
			if (id == R.id.tv_select_basic_type_cost) {
				setSelectResult(TYPE_COST);
			} else if (id == R.id.tv_select_basic_type_packing_unit) {
				setSelectResult(TYPE_PACKING_UNIT);
			} else if (id == R.id.tv_select_basic_type_measurement_unit) {
				setSelectResult(TYPE_MEASUREMENT_UNIT);
			} else if (id == R.id.tv_select_basic_type_gift_unit) {
				setSelectResult(TYPE_GIFT_UNIT);
			}
		}
	};

	/**
	 * Puts the code into an otherwise empty result Intent and finishes at once; pressing back
	 * instead returns without this data.
	 */
	private void setSelectResult(String pageType) {
		Intent intent = new Intent();
		intent.putExtra("type", pageType);
		setResult(RESULT_OK, intent);
		finish();
	}
}
