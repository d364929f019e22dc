/*
 * Lists wholesale orders. Each WholesaleListBean row shows the customer name, labelled wholesale
 * number, creation time and real paid amount with a currency suffix. The row container gets a
 * click listener and a long-click listener, which read the same position tag and forward it to two
 * separate callbacks. A selected row is drawn gray and any other row white, so callers change
 * isSelected on the bean and rebind the row to update it.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.WholesaleListBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholeSaleListAapter extends SuperAdapter<WholesaleListBean> {

    /**
     * Needed in onBind to resolve the selected and unselected background colours.
     */
    private final Context context;
    public OnItemClickForWholeSaleListAdapter onItemClickForWholeSaleListAdapter;
    public onItemLongClick onItemLongClick;


    public WholeSaleListAapter(Context context, List<WholesaleListBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WholesaleListBean item) {
        holder.setText(R.id.tv_item_sales_order_list_order_name, item.getCustomerName());
        holder.setText(R.id.tv_item_sales_order_list_order_number, "订单编号：" + item.getWholesalelNo());
        holder.setText(R.id.tv_item_sales_order_list_order_time, item.getCreateTime());
        holder.setText(R.id.tv_item_sales_order_list_order_price, item.getRealPayAmount() + " 元");
        // The listeners are attached before the tag is set, which still works because the tag is
        // read only when a click happens.
        holder.setOnLongClickListener(R.id.ll_jxc_item_sale_order_list,mOnLoneClick);
        //如果有非字符数据,使用下面的方式来设置
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,mOnItemClick);
        holder.setTag(R.id.ll_jxc_item_sale_order_list,layoutPosition);
        // Both branches set a colour so that a recycled row does not keep the previous item's
        // highlight.
        if (item.isSelected()){
            holder.setBackgroundColor(R.id.ll_jxc_item_sale_order_list,context.getResources().getColor(R.color.jxc_bg_item_gray));
        }else {
            holder.setBackgroundColor(R.id.ll_jxc_item_sale_order_list,context.getResources().getColor(R.color.jxc_bg_white));
        }
    }

    public void setOnItemClickForWholeSaleListAdapter(OnItemClickForWholeSaleListAdapter onItemClickForWholeSaleListAdapter) {
        this.onItemClickForWholeSaleListAdapter = onItemClickForWholeSaleListAdapter;
    }

    public interface  OnItemClickForWholeSaleListAdapter{
         void onItemClick(int position);
    }

    private View.OnLongClickListener mOnLoneClick=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int position=(int)view.getTag();
            onItemLongClick.onLongItemClick(position);
            // Returning true consumes the long press, so the normal click callback does not also
            // fire for the same gesture.
            return true;
        }
    };

    public void setOnItemLongClick(onItemLongClick listener){
        this.onItemLongClick = listener;
    }

    public interface onItemLongClick{
        void onLongItemClick(int position);
    }

    /**
     * Forwards taps to the callback set with setOnItemClickForWholeSaleListAdapter, which is
     * separate from the long-click callback.
     */
    private View.OnClickListener mOnItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            onItemClickForWholeSaleListAdapter.onItemClick(position);
        }
    };
}
