/*
 * Lets the user pick a payment method on either the receipt screen or the payment screen. The
 * caller's KEY extra, "1" or "2", only selects the top bar title; any other value keeps the
 * layout's default title. Both screens return the same choices: the merchants view returns the
 * deposit string and the personal view returns the cash string, under the "type" extra with
 * RESULT_OK.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

/**
 * @description 选择收款类型
 */
public class JxcSelectReceiptTypeActivity extends BaseActivity {
	// 收款界面标记
	public static final String PAGE_TYPE_RECEIPT = "1";
	// 付款界面标记
	public static final String PAGE_TYPE_PAYMENT = "2";

	// 收款方式（现金）
	public static final String RECEIPT_TYPE_CASH = "现金";
	// 收款方式（预存款）
	public static final String RECEIPT_TYPE_DEPOSIT = "预存款";

	// TopBar title : 收款类型 || 付款类型
	public static final String KEY = "KEY";
	private CustomTopBar custom_topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_select_receipt_type);

		initView();
	}

	private void initView() {
		custom_topBar = (CustomTopBar) findViewById(R.id.custom_topBar);
		findViewById(R.id.tv_select_customer_type_merchants).setOnClickListener(mOnClickListener);
		findViewById(R.id.tv_select_customer_type_personal).setOnClickListener(mOnClickListener);
		// 判断页面显示状态
		String pageType = getIntent().getStringExtra(KEY);

		// equals is called on the constant, so a missing KEY extra (null) falls through both
		// branches without an exception.
		if (PAGE_TYPE_RECEIPT.equals(pageType)) {
			custom_topBar.setMidText("收款类型");
		} else if (PAGE_TYPE_PAYMENT.equals(pageType)) {
			custom_topBar.setMidText("付款类型");
		}
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			// The view ids come from the customer-type screen: the merchants view stands for
			// deposit and the personal view for cash here.
			if (id == R.id.tv_select_customer_type_merchants) {
				setSelectResult(RECEIPT_TYPE_DEPOSIT);
			} else if (id == R.id.tv_select_customer_type_personal) {
				setSelectResult(RECEIPT_TYPE_CASH);
			}
		}
	};

	/**
	 * The parameter carries the chosen payment method, not the page type, and is returned as a
	 * String extra.
	 */
	private void setSelectResult(String pageType) {
		Intent intent = new Intent();
		intent.putExtra("type", pageType);
		setResult(RESULT_OK, intent);
		finish();
	}
}
