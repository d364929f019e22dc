/*
 * Lists the deposit and payment detail records of a supplier reconciliation. Each
 * SupplierReconciliationDetailsBean row shows the labelled detail number, payer name, creation
 * time, creator name and amount. It reuses the sales order list text view ids, with tv_price
 * holding the amount. Taps on the row container pass the bound position to an
 * onClickForSupplierReconciliation interface nested in this class. That interface is separate from
 * the one with the same name in SupplierReconciliationAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SupplierReconciliationDetailsAdapter extends SuperAdapter<SupplierReconciliationDetailsBean> {
    public onClickForSupplierReconciliation onClickForSupplierReconciliation;

    public SupplierReconciliationDetailsAdapter(Context context, List<SupplierReconciliationDetailsBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SupplierReconciliationDetailsBean item) {
        holder.setText(R.id.tv_item_sales_order_list_order_number, "订单编号："+item.getDepositsDetailNO());
        holder.setText(R.id.tv_item_sales_order_list_order_name, "存入/支出人："+item.getPayName());
        holder.setText(R.id.tv_item_sales_order_list_order_time, "订单时间："+item.getCreateTime());
        holder.setText(R.id.tv_item_sales_order_list_order_price, "制单人："+item.getCreateName());
        holder.setText(R.id.tv_price, "金额："+item.getAmount());
        //如果有非字符数据,使用下面的方式来设置
        holder.setTag(R.id.ll_jxc_item_sale_order_list,layoutPosition);
        // The listener reads back the Integer tag set just above, so both calls must target the
        // same view id.
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,onClickListener);

    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            // The callback is dereferenced directly, so setOnClickForSupplierReconciliation has to
            // run before rows can be tapped.
            onClickForSupplierReconciliation.onitemClick(position);
        }
    };
    public void setOnClickForSupplierReconciliation(SupplierReconciliationDetailsAdapter.onClickForSupplierReconciliation listener){
        this.onClickForSupplierReconciliation = listener;
    }
    public interface onClickForSupplierReconciliation{
        void onitemClick(int position);
    }
}
