/*
 * Lists suppliers for reconciliation. Each SupplierReconciliationBean row shows the name, a
 * labelled prepaid deposit balance from getAmount, the mobile number, and a labelled amount owed
 * from getAmountsOwed. These values go into text views whose ids come from the sales order list
 * layout. Taps on the row container pass the row's bound position to the
 * onClickForSupplierReconciliation callback.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class SupplierReconciliationAdapter extends SuperAdapter<SupplierReconciliationBean> {
    public onClickForSupplierReconciliation onClickForSupplierReconciliation;

    public SupplierReconciliationAdapter(Context context, List<SupplierReconciliationBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SupplierReconciliationBean item) {
        holder.setText(R.id.tv_item_sales_order_list_order_number, item.getName());
        // String concatenation turns the amount into text, so a null amount would print as the
        // word null after the label.
        holder.setText(R.id.tv_item_sales_order_list_order_name, "预存款余额:"+item.getAmount());
        holder.setText(R.id.tv_item_sales_order_list_order_time, item.getMobile());
        holder.setText(R.id.tv_item_sales_order_list_order_price, "欠款余额:" + item.getAmountsOwed());
        //如果有非字符数据,使用下面的方式来设置
        holder.setTag(R.id.ll_jxc_item_sale_order_list,layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,onClickListener);

    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBind; the callback must be set through
            // setOnClickForSupplierReconciliation before any tap reaches this line.
            int position=(int)v.getTag();
            onClickForSupplierReconciliation.onitemClick(position);
        }
    };
    public void setOnClickForSupplierReconciliation(SupplierReconciliationAdapter.onClickForSupplierReconciliation listener){
        this.onClickForSupplierReconciliation = listener;
    }
    public interface onClickForSupplierReconciliation{
        void onitemClick(int position);
    }
}
