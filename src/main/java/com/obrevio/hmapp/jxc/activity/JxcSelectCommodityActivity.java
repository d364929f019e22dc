/*
 * Lets the user pick one product from a JSON payload that the caller passes as a string under the
 * "data" extra. initData parses the "ProductStandard" object and the "WyProductList" array into
 * ProductStandardBean objects. It marks the array entries with type 2 and the standard with type
 * 1, and appends the standard after them. initAdapter then shows the list. A tap returns the
 * tapped bean, cast to Serializable, under "data" with RESULT_OK and closes the screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SelectCommodityAdapter;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.L;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 选择商品
 */
public class JxcSelectCommodityActivity extends BaseActivity {

	private RecyclerView recy;
	private SelectCommodityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxc_activity_select_commodity);

		// The data is read before initView runs, but it is only used after initView has found the
		// RecyclerView that initData fills.
		String mJsonData = getIntent().getStringExtra("data");

		initView();
		initData(mJsonData);
	}

	private void initView() {
		recy = (RecyclerView) findViewById(R.id.recy_select_commodity);
	}

	private void initData(String data) {
		// Any failure, such as a missing extra, invalid JSON or a missing key, is caught and
		// printed, and initAdapter is never reached, so the list stays without an adapter.
		try {
			JSONObject jsonObject = new JSONObject(data);
			ProductStandardBean psb = GsonUtil.GsonToBean(jsonObject.getJSONObject("ProductStandard").toString(), ProductStandardBean.class);
			// The type 1 set here survives because the standard bean is added to the list only
			// after the loop below sets type 2 on the other entries.
			psb.setType(1);
			JSONArray jsonArray = jsonObject.getJSONArray("WyProductList");
			String array = jsonArray.toString();
			List<ProductStandardBean> list = GsonUtil.stringToArray(array, ProductStandardBean[].class);

			// The entries are copied into an ArrayList so the add below works whatever kind of
			// list stringToArray returns.
			List<ProductStandardBean> dataList = new ArrayList<>(list);

			for (ProductStandardBean bean : dataList) {
				bean.setType(2);
			}

			// The standard always ends up last. For example, with three entries in WyProductList
			// the list has four items: positions 0 to 2 have type 2 and position 3 is the standard
			// with type 1.
			dataList.add(psb);


			initAdapter(dataList);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On the first call it creates the adapter, attaches it and registers the tap listener; on
	 * later calls it only notifies the adapter. initData calls it only once, after a successful
	 * parse.
	 */
	private void initAdapter(List dataList) {
		if (adapter == null) {
			adapter = new SelectCommodityAdapter(JxcSelectCommodityActivity.this, dataList, R.layout.jxc_item_select_commodity);
			recy.setLayoutManager(new LinearLayoutManager(JxcSelectCommodityActivity.this));
			recy.addItemDecoration(new RecycleViewDivider(JxcSelectCommodityActivity.this, LinearLayoutManager.VERTICAL));
			recy.setAdapter(adapter);
			adapter.setOnItemClickListener(mOnItemClickListener);
		} else {
			adapter.notifyDataSetHasChanged();
		}
	}

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(View view, int RCPosition, int ItemPosition) {
			L.i("tag", "onItemClick: ");
			Intent intent = new Intent();
			// ItemPosition indexes the adapter's items. The cast to Serializable throws
			// ClassCastException at run time unless ProductStandardBean implements it.
			intent.putExtra("data", (Serializable) adapter.getItem(ItemPosition));
			setResult(RESULT_OK, intent);
			finish();
		}
	};
}
