/*
 * Shows a finished stock-in receipt read-only, for printing. It loads the receipt by the
 * "GNROrderID" extra through the presenter. It reuses the editable have-order choose-product
 * layout: initView turns on the maker and receipt-number rows, hides the print button, strips the
 * picker icons and disables the remark box. When the presenter calls showDataToView, the header
 * fields are filled and a product adapter is built over the receipt's order details, with delete
 * buttons hidden. Item callbacks from that adapter arrive here but do nothing.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForChooseProductPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

/**
 * @描述 选择商品入库-打印
 **/
public class JxcScanningIntoForChooseProductPrintActivity extends BaseMvpActivity<ScanningIntoNoOrderDetailsContract.Presenter, ScanningIntoNoOrderDetailsContract.View> implements ScanningIntoForChooseProductPrientAdapter.onItemForScanningIntoForChooseProduct, ScanningIntoNoOrderDetailsContract.View {
	private RecyclerView rc_scanning_into_product_list;
	private ScanningIntoForChooseProductPrientAdapter chooseProductAdapter;
	private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_number;
	private TextView tv_scanning_into_prepared_time, tv_scanning_into_for_product;
	private CustomTopBar ctb_add_customer;
	private EditText tv_scanning_into_remark;
	/**
	 * Holds the loaded receipt. The adapter is built from this object's getOrderDetail() list, so
	 * it must be set before initAdapterForChooseProduct runs.
	 */
	private ScanningIntoNoOrderDetailsBean chooseProductBeanList = null;
	private TimePickerView pvTime;
	private ChooseJbrBean chooseJbrBean;
	private ScanningIntoDetailsBean scanningIntoDetailsBean;
	private ChooseWarehouseBean chooseWareHouseBean;
	private String time;
	private String remarks;
	private TextView tv_scanning_into_zhidanren, tv_scanning_into_zhidantime;
	private TextView tv_scanning_into_rukudan_number;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
		initView();
		// initView must come first so the views exist when the presenter's result is shown.
		initData();
	}

	@Override
	public ScanningIntoNoOrderDetailsContract.Presenter createPresenter() {
		return new ScanningIntoNoOrderDetailsPresenter();
	}

	private void initView() {
		rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
		tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
		tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
		tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
		tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
		tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
		tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
		tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
		tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
		tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);
		ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
		// These rows are shown here because they are needed only in this print view of the shared
		// layout.
		findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);
		tv_scanning_into_for_product.setText("打印");
		// The button text is set to print, but the button stays hidden on this screen.
		tv_scanning_into_for_product.setVisibility(View.GONE);
		// read-only view: no picker icons, remark not editable
		tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
		tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
		tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
		tv_scanning_into_zhidanren.setCompoundDrawables(null, null, null, null);
		tv_scanning_into_zhidantime.setCompoundDrawables(null, null, null, null);
		// With the remark disabled, the user sees the saved text but cannot change it.
		tv_scanning_into_remark.setEnabled(false);
		TextView tv_tv1 = (TextView) findViewById(R.id.tv_tv1);
		TextView tv_tv2 = (TextView) findViewById(R.id.tv_tv2);
		// Labels are changed so the first number reads as the receipt code and the second as the
		// order code.
		tv_tv1.setText("入库单编码");
		tv_tv2.setText("订单编码");
	}

	private void initData() {
		String id = getIntent().getStringExtra("GNROrderID");
		// The extra is passed as it is, with no empty check, so the presenter decides what happens
		// when it is absent.
		mPresenter.getScanningNoOrderIntoDetails(id);
	}

	private void initAdapterForChooseProduct() {
		if (chooseProductAdapter == null) {
			// The adapter is bound to the detail list of the first loaded receipt. Later calls
			// take the else branch and only notify.
			chooseProductAdapter = new ScanningIntoForChooseProductPrientAdapter(this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_scanning_into_choose_product);
			// Delete buttons are hidden so rows cannot be removed in this read-only view.
			chooseProductAdapter.hideDeleteBtn(true);
			chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
			rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
			rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
			rc_scanning_into_product_list.setHasFixedSize(true);
			rc_scanning_into_product_list.setNestedScrollingEnabled(false);
			rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
		} else {
			chooseProductAdapter.notifyDataSetHasChanged();
		}
		// Loading is dismissed on both branches, once the list is ready.
		dismissLoading();
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onDataBinding(int position, String data) {

	}

	@Override
	public void stopRefreshAndLoad() {

	}

	@Override
	public void showDataToView(ScanningIntoNoOrderDetailsBean chooseProductBeanList) {
		this.chooseProductBeanList = chooseProductBeanList;
		String businessName = chooseProductBeanList.getGNROrder().getBusinessName();
		String createName = chooseProductBeanList.getGNROrder().getCreateName();
		String createTime = chooseProductBeanList.getGNROrder().getCreateTime();
		String gnrNo = chooseProductBeanList.getGNROrder().getGNRNo();
		String storeHouseName = chooseProductBeanList.getGNROrder().getStoreHouseName();
		// The supplier name is read but not shown on this screen.
		chooseProductBeanList.getGNROrder().getSupplierName();
		String businessTime = chooseProductBeanList.getGNROrder().getBusinessTime();
		String remark = chooseProductBeanList.getGNROrder().getRemark();
		String orderNo = chooseProductBeanList.getGNROrder().getOrderNo();
		// The maker rows get the creator and creation time. The view named prepared_time shows the
		// warehouse name, and prepared_by shows the business handler.
		tv_scanning_into_zhidantime.setText(createTime);
		tv_scanning_into_zhidanren.setText(createName);
		tv_scanning_into_rukudan_number.setText(gnrNo);
		tv_scanning_into_prepared_time.setText(storeHouseName);
		tv_scanning_into_prepared_by.setText(businessName);
		// show only the date part of the business time
		if (!TextUtils.isEmpty(businessTime)) {
			// Keeps only the text before the first space: a value "A B" shows as "A". A value with
			// no space, or a null or empty value, is shown unchanged.
			if (businessTime.contains(" ")) {
				String[] businessTimes = businessTime.split(" ");
				businessTime = businessTimes[0];
			}
		}
		tv_scanning_into_business_time.setText(businessTime);
		tv_scanning_into_remark.setText(remark);
		tv_scanning_into_number.setText(orderNo);
		// Runs last, after all header texts are set. It also dismisses loading.
		initAdapterForChooseProduct();
	}
}
