/*
 * Binds return rows from GarageGoodsListBean items, the same item type the garage goods list uses.
 * Each row shows the specification name, product name, packing unit and quantity. There is no
 * click handling.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class JxcCarSalesRetuenLibraryAdapter extends SuperAdapter<GarageGoodsListBean> {


    public JxcCarSalesRetuenLibraryAdapter(Context context, List<GarageGoodsListBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GarageGoodsListBean item) {
        holder.setText(R.id.tv_scanning_into_details_specification, item.getSpecificationName());
        holder.setText(R.id.tv_scanning_into_details_name, item.getCustomerName());
        // The eachprice view receives the packing unit, and the total_price view receives the
        // quantity.
        holder.setText(R.id.tv_scanning_into_details_eachprice, item.getPackingUnit());
        holder.setText(R.id.tv_scanning_into_details_total_price, item.getNum());
    }


}
