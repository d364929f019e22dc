/*
 * Shows the details of one stock-in order and routes the user to the next stock-in screen.
 * onCreate finds the views, wires the top-bar right text, asks the presenter for the order named
 * by the "ID" extra, and calls initRegister. The presenter returns the result through
 * showDataToView. That method fills the header texts, copies the product rows into a list the
 * adapter shares, and drops rows whose remaining quantity is "0". onClick reads the order's type
 * to choose between the choose-product screen, the scan screen, or a dialog offering both. onEvent
 * closes the screen when a FinishThisActivityEvent carries a true flag.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoDetailsForCostAapter;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoDetailsForProductAapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.scanningintodetails.ScanningIntoDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintodetails.ScanningIntoDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @描述 入库清单详情
 **/
public class JxcScanningIntoDetailsActivity extends BaseMvpActivity<ScanningIntoDetailsContract.Presenter, ScanningIntoDetailsContract.View> implements View.OnClickListener, ScanningIntoDetailsContract.View {
	private LinearLayout ll_supplier, ll_product, ll_cost;
	private TextView tv_scanning_into_number, tv_scanning_into_supplier, tv_scanning_into_product_total, tv_scanning_into_total_cost;
	private TextView tv_scanning_into_reviewer, tv_scanning_into_manager, tv_scanning_into_business_time, tv_scanning_into_prepared_by;
	private TextView tv_scanning_into_prepared_time, tv_scanning_into_remark, tv_scanning_into_all_price, tv_scanning_into_discountAmount;
	private TextView tv_scanning_into_costAmount;
	private RecyclerView rc_scanning_into_product_list, rc_scanning_into_cost_list;
	/**
	 * Product rows on screen. The adapter holds this same list instance, so showDataToView refills
	 * it in place instead of replacing it.
	 */
	private List<ScanningIntoDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
	private List<ScanningIntoDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
	private ScanningIntoDetailsForProductAapter scanningIntoDetailsForProductAdapter;
	private ScanningIntoDetailsForCostAapter scanningIntoDetailsForCostAdapter;
	private CustomTopBar ctb_add_customer;
	/**
	 * Last loaded detail. It stays null until showDataToView runs, and onClick checks it before
	 * reading the order type.
	 */
	private ScanningIntoDetailsBean scanningIntoDetailsBean;
	/**
	 * Built on the first ChoseProduct tap and kept, so later taps show the same dialog again.
	 */
	private CustomDialog customDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_scanning_into_details);
		// initView has to run first because initListener and showDataToView use the views it
		// finds. initData starts the load only after the listener is in place.
		initView();
		initListener();
		initData();
		initRegister();
	}

	@Override
	public ScanningIntoDetailsContract.Presenter createPresenter() {
		return new ScanningIntoDetailsPresenter();
	}

	private void initRegister() {
		// Paired with the d(this) call in onDestroy on the same object.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		ll_supplier = (LinearLayout) findViewById(R.id.ll_supplier);
		tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
		tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
		rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
		tv_scanning_into_product_total = (TextView) findViewById(R.id.tv_scanning_into_product_total);
		tv_scanning_into_total_cost = (TextView) findViewById(R.id.tv_scanning_into_total_cost);
		rc_scanning_into_cost_list = (RecyclerView) findViewById(R.id.rc_scanning_into_cost_list);
		tv_scanning_into_reviewer = (TextView) findViewById(R.id.tv_scanning_into_reviewer);
		tv_scanning_into_manager = (TextView) findViewById(R.id.tv_scanning_into_manager);
		tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
		tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
		tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
		tv_scanning_into_remark = (TextView) findViewById(R.id.tv_scanning_into_remark);
		tv_scanning_into_all_price = (TextView) findViewById(R.id.tv_scanning_into_all_price);
		tv_scanning_into_discountAmount = (TextView) findViewById(R.id.tv_scanning_into_discountAmount);
		tv_scanning_into_costAmount = (TextView) findViewById(R.id.tv_scanning_into_costAmount);
		ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		// The layout's generic tv1 label is set to read as the order number.
		tv1.setText("订单编号");
	}

	private void initListener() {
		ctb_add_customer.setRightTextOnClickListener(this);
	}

	private void initData() {
		// When the ID extra is missing or empty, no request is made and the bean stays null, so a
		// top-bar tap only shows the network toast. orderType is passed through unchanged here and
		// forwarded again when the scan screen opens.
		String id = getIntent().getStringExtra("ID");
		if (!TextUtils.isEmpty(id)) {
			mPresenter.getScanningIntoDetails(id, getIntent().getStringExtra("orderType"));
		}
	}

	@Override
	public void stopRefreshAndLoad() {

	}

	@Override
	public void showDataToView(ScanningIntoDetailsBean scanningIntoDetailsBean) {
		this.scanningIntoDetailsBean = scanningIntoDetailsBean;
		tv_scanning_into_number.setText(scanningIntoDetailsBean.getOrder().getOrderNo());
		// The supplier row is hidden when the name is null or empty. Nothing in this class makes
		// it visible again.
		if (TextUtils.isEmpty(scanningIntoDetailsBean.getOrder().getSupplierOrCustomerName())) {
			ll_supplier.setVisibility(View.GONE);
		}
		tv_scanning_into_supplier.setText(scanningIntoDetailsBean.getOrder().getSupplierOrCustomerName());
		// The reviewer field is always cleared. The order data does not fill it.
		tv_scanning_into_reviewer.setText("");
		tv_scanning_into_manager.setText(scanningIntoDetailsBean.getOrder().getBusinessName());
		tv_scanning_into_business_time.setText(scanningIntoDetailsBean.getOrder().getBusinessTime());
		tv_scanning_into_prepared_by.setText(scanningIntoDetailsBean.getOrder().getCreateName());
		tv_scanning_into_prepared_time.setText(scanningIntoDetailsBean.getOrder().getCreateTime());
		tv_scanning_into_remark.setText(scanningIntoDetailsBean.getOrder().getRemark());
		// Clearing before addAll makes a repeated load replace the rows rather than append to
		// them.
		beanListForProduct.clear();
		beanListForProduct.addAll(scanningIntoDetailsBean.getProductList());
		// drop products with nothing left to store
		Iterator<ScanningIntoDetailsBean.ProductList> iterator=beanListForProduct.iterator();
		while (iterator.hasNext()){
			ScanningIntoDetailsBean.ProductList data=iterator.next();
			String surplusStorageNumber=data.getData().getSurplusStorageNumber();
			// Only the exact string "0" is removed: a row with "3" stays and a row with "0" goes.
			// Iterator.remove is used because removing through the list during the loop would
			// throw ConcurrentModificationException.
			if (surplusStorageNumber.equals("0")){
				iterator.remove();
			}
		}
		// Runs after the filter so the adapter and the empty check see only the rows that are
		// kept.
		initAdapterForPoductList();
		dismissLoading();
	}

	private void initAdapterForPoductList() {
		// The first call builds the adapter and list setup. Later loads only notify, because the
		// adapter already holds beanListForProduct.
		if (scanningIntoDetailsForProductAdapter == null) {
			scanningIntoDetailsForProductAdapter = new ScanningIntoDetailsForProductAapter(this, beanListForProduct, R.layout.jxc_item_scanning_into_details);
			rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
			rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
			rc_scanning_into_product_list.setHasFixedSize(true);
			// Nested scrolling is turned off for this list.
			rc_scanning_into_product_list.setNestedScrollingEnabled(false);
			rc_scanning_into_product_list.setAdapter(scanningIntoDetailsForProductAdapter);
		} else {
			scanningIntoDetailsForProductAdapter.notifyDataSetHasChanged();
		}
		// The product section is hidden when no rows remain, for example when every product had
		// "0" left to store. It is not shown again by later loads.
		if (beanListForProduct.size() == 0) {
			ll_product.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// A tap before the detail arrives, or after a failed load, shows a toast and does nothing
		// else.
		if (scanningIntoDetailsBean == null) {
			ToastUtil.showMessage("网络不给力，请稍后再试！");
		} else {
			// OnlyChoseProduct opens the choose-product screen whichever view was tapped.
			// ChoseProduct reacts only to right_text, by offering a dialog. Any other type opens
			// the scan screen with orderType.
			String type = scanningIntoDetailsBean.getType();
			if (type.equals("OnlyChoseProduct")) {
				//只选择商品
				Intent intent = new Intent(this, JxcScanningIntoHaveOrderForChooseProductActivity.class);
				intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
				startActivity(intent);
			} else if (type.equals("ChoseProduct")) {
				if (viewId == R.id.right_text) {
					if (customDialog == null) {
						customDialog = new CustomDialog(this, "请选择入库方式", new CustomDialog.Callback() {
							@Override
							public void cancel() {
								// The cancel callback leads to scan-based stock-in and forwards
								// orderType. The confirm path below does not pass orderType.
								Intent intent = new Intent(JxcScanningIntoDetailsActivity.this, JxcScanningIntoForHaveOrderChooseScanningActivity.class);
								intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
								intent.putExtra("orderType", getIntent().getStringExtra("orderType"));
								startActivity(intent);
							}

							@Override
							public boolean confirm() {
								Intent intent = new Intent(JxcScanningIntoDetailsActivity.this, JxcScanningIntoHaveOrderForChooseProductActivity.class);
								intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
								startActivity(intent);
								return true;
							}
						});
					}

					// The button texts and colours are applied after show, on every tap, so a
					// reused dialog always gets its labels.
					customDialog.show();
					customDialog.setLeftText("扫码入库");
					customDialog.setRightText("选择商品入库");
					customDialog.setRightTextColor("#5dd398");
					customDialog.setLeftTextColor("#5dd398");
				}
			}
			else {
				Intent intent = new Intent(this, JxcScanningIntoForHaveOrderChooseScanningActivity.class);
				intent.putExtra("orderType", getIntent().getStringExtra("orderType"));
				intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
				startActivity(intent);
			}
		}

	}

	public void onEvent(FinishThisActivityEvent event) {
		// The screen closes only when the event's flag is true. An event with false is ignored.
		if (event.isFinishThisActivity()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the initRegister call after the base class has run its own destroy.
		EventBus.getDefault().unregister(this);
	}

}
