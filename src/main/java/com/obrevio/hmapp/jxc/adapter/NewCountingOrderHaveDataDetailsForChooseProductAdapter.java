/*
 * Renders counting-order detail lines once counting data exists. Each row shows product name,
 * specification, packing unit, book stock, counted quantity, loss quantity and the count result.
 * onBind copies getter values straight into text views, keeping no state and adding no listeners.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.sdklibrary.superadapter.IMulItemViewType;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewCountingOrderHaveDataDetailsForChooseProductAdapter extends SuperAdapter<NewCountingOrderDetailBean.CheckOrderDetailList> {

    private IMulItemViewType<NewCountingOrderDetailBean.CheckOrderDetailList> type;

    public NewCountingOrderHaveDataDetailsForChooseProductAdapter(Context context, List<NewCountingOrderDetailBean.CheckOrderDetailList> data, int layoutResId) {
        super(context, data, layoutResId);
        this.type = type;
    }

    /**
     * All seven text views are overwritten on every bind, so a reused row never shows values left
     * from another line.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewCountingOrderDetailBean.CheckOrderDetailList list) {


        holder.setText(R.id.tv_item_choose_product_name,list.getProductName());
        holder.setText(R.id.tv_item_choose_product_unit,list.getSpecification());//规格
        holder.setText(R.id.tv_item_choose_product_unit_type,list.getPackingUnit());//单位（包,收(瓶,桶 ....)）
        // The book stock, the counted quantity and the difference are shown side by side, so the
        // three values can be compared within one row.
        holder.setText(R.id.tv_item_choose_product_stock_quantity,list.getInventoryNum());//库存数量
        holder.setText(R.id.tv_item_choose_product_inventory_quantity,list.getCheckNum());//盘点数量
        holder.setText(R.id.tv_item_choose_product_damage_quantity,list.getOverflowOrDamageNum());//盘亏数量
        holder.setText(R.id.tv_item_choose_product_result,list.getCheckResult());//盘点结果

    }
}
