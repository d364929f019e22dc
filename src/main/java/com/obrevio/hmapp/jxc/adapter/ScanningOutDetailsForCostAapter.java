/*
 * Binds one line per cost entry of an outbound order's details, showing the cost name beside its
 * amount. The amount is put into its text view as returned by getCostAmount.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/*
 * 已出库的费用项明细的适配器
 * */
public class ScanningOutDetailsForCostAapter extends SuperAdapter<ScanningOutdetailsBean.OrderCostList> {
    public ScanningOutDetailsForCostAapter(Context context, List<ScanningOutdetailsBean.OrderCostList> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutdetailsBean.OrderCostList item) {
        // Fills the name and value views of the row with the two fields of the cost entry.
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name,item.getCostName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value,item.getCostAmount());
    }
}
