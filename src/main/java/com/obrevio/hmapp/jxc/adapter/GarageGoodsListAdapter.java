/*
 * Binds rows of goods held in a garage, filling in the product name, packing unit, stock quantity
 * and specification name from each item. Rows get no tag or listener here. A callback passed to
 * setOnGarageGoodsListItemclick is stored in the public field, and nothing in this class calls it.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageGoodsListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class GarageGoodsListAdapter extends SuperAdapter<GarageGoodsListBean> {
    public onGarageGoodsListItemclick onGarageGoodsListItemclick;

    public GarageGoodsListAdapter(Context context, List<GarageGoodsListBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GarageGoodsListBean item) {
        holder.setText(R.id.tv_item_garage_goods_product_name, item.getCustomerName());
        holder.setText(R.id.tv_item_garage_goods_product_unit, item.getPackingUnit());
        holder.setText(R.id.tv_item_garage_goods_product_stock_quantity, item.getNum());
        holder.setText(R.id.tv_item_garage_goods_product_specition, item.getSpecificationName());
    }

    public interface onGarageGoodsListItemclick {
        void onItemClick(int position);
    }


    public void setOnGarageGoodsListItemclick(GarageGoodsListAdapter.onGarageGoodsListItemclick onGarageGoodsListItemclick) {
        this.onGarageGoodsListItemclick = onGarageGoodsListItemclick;
    }
}
