/*
 * Lets the user pick a warehouse type. Two clickable views are wired to one listener, which
 * returns "1" for the entity storehouse view or "0" for the garage view. The value goes back as a
 * String under the "type" extra with RESULT_OK, and the activity then finishes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

/**
 * @description 选择仓库类型
 */
public class JxcSelectWarehouseTypeActivity extends BaseActivity {

	/**
	 * The codes are strings, so a caller must read them with getStringExtra and compare them with
	 * these constants using equals.
	 */
	public static final String TYPE_ENTITY_STOREHOUSE = "1";
	public static final String TYPE_GARAGE = "0";
	public static final String TYPE_RETAIL_WAREHOUSE = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_select_warehouse_type);

		initView();
	}

	private void initView() {
		findViewById(R.id.tv_select_warehouse_type_entity_storehouse).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_warehouse_type_garage).setOnClickListener(mOnClickListener);
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the two ids checked here produce a result; a tap on any other view leaves the
			// screen open.
			int id = view.getId();
			if (id == R.id.tv_select_warehouse_type_entity_storehouse) {
				setSelectResult(TYPE_ENTITY_STOREHOUSE);
			} else if (id == R.id.tv_select_warehouse_type_garage) {
				setSelectResult(TYPE_GARAGE);
			}
		}
	};

	/**
	 * Wraps the string code in an otherwise empty Intent and finishes, so one tap ends the
	 * selection.
	 */
	private void setSelectResult(String type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);
		finish();
	}
}
