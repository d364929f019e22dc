/*
 * Binds the stock rows of a single product: each row shows a warehouse name and the actual stock
 * count held there. Only the row at position 0 also shows the product header block with name, unit
 * and trace code. Every bind sets the header's visibility in both branches, so a reused row view
 * never keeps the header shown for an earlier first row.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.LibraryDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * Description :库存查看（门店库存）
 * ================================================
 */
public class JxcLibraryDetailsAdapter extends SuperAdapter<LibraryDetailsBean.list> {
	public JxcLibraryDetailsAdapter(Context context, List<LibraryDetailsBean.list> data, int layoutResId) {
		super(context, data, layoutResId);
	}

	@Override
	public void onBind( SuperViewHolder holder, int viewType, int layoutPosition, LibraryDetailsBean.list item) {


		// The header appears only above the first warehouse row. Other rows hide it explicitly
		// because a reused view could otherwise still be showing it.
		if (layoutPosition==0){
			holder.setVisibility(R.id.ll_library_details,View.VISIBLE);
			// The product name in the header comes from getCustomerName.
			holder.setText(R.id.tv_library_details_product_name,"商品名称： "+item.getCustomerName());
			holder.setText(R.id.tv_library_details_product_unit,"单位： "+item.getPackingUnit());

			// The original product code takes priority. The trace code is shown only when that
			// original code is null or "", since TextUtils.isEmpty treats both as empty.
			if (TextUtils.isEmpty(item.getProductOriginalCode())){
				holder.setText(R.id.tv_library_details_product_code,"商品追溯码： "+item.getTraceCode());
			}else {
				holder.setText(R.id.tv_library_details_product_code,"商品追溯码： "+item.getProductOriginalCode());
			}
		}else {
			holder.setVisibility(R.id.ll_library_details,View.GONE);
		}

		holder.setText(R.id.tv_item_library_details_library_name,"仓库名称: "+item.getStoreHouseName());
		holder.setText(R.id.tv_item_library_details_library_num,"商品实际库存数量: "+item.getNum());

	}
}
