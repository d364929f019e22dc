/*
 * Lets the user pick a customer type from two clickable views. One listener maps the tapped id to
 * the int 1 for merchants or 0 for personal. It returns that value under the "type" extra with
 * RESULT_OK and finishes. The class can be opened through its ARouter path as well as by an
 * explicit Intent.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;

/**
 * @description 选择客户类型
 */
@Route(path = JxcSelectCustomerTypeActivity.ROUTE)
public class JxcSelectCustomerTypeActivity extends BaseActivity {

	public static final String ROUTE = "/jxc/JxcSelectCustomerTypeActivity";

	/**
	 * The result is an int extra, so a caller must read it with getIntExtra and pick a default
	 * that is neither 0 nor 1 to tell "no choice" apart from personal.
	 */
	public static final int CUSTOMER_TYPE_MERCHANTS = 1;
	public static final int CUSTOMER_TYPE_PERSONAL = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_select_customer_type);

		initView();
	}

	private void initView() {
		findViewById(R.id.tv_select_customer_type_merchants).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_customer_type_personal).setOnClickListener(mOnClickListener);
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.tv_select_customer_type_merchants) {
				setSelectResult(CUSTOMER_TYPE_MERCHANTS);
			} else if (id == R.id.tv_select_customer_type_personal) {
				setSelectResult(CUSTOMER_TYPE_PERSONAL);
			}
		}
	};

	/**
	 * Returns the chosen int and closes; pressing back instead returns no "type" extra.
	 */
	private void setSelectResult(int type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);
		finish();
	}
}
