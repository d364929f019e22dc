/*
 * Lists wholesale return orders, showing order number, creation time, customer name and the paid
 * amount with a currency suffix. The row container's tag holds its bind-time position. A tap sends
 * that position to onItemClick, and a long press sends it to onItemLongClick, each through one
 * shared listener instance.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SaleReturnBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 批发退货列表
 */
public class NewSalesReturnAdapter extends SuperAdapter<SaleReturnBean> {


    public NewSalesReturnAdapter(Context context, List<SaleReturnBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void onBind( SuperViewHolder holder, int viewType, int layoutPosition,  SaleReturnBean item) {

        // The order number here comes from getWholesalelNo.
        holder.setText(R.id.tv_item_stock_trans_fer_order_no,"订单编号："+item.getWholesalelNo());
        holder.setText(R.id.tv_item_stock_trans_fer_list_order_time,item.getCreateTime());
        holder.setText(R.id.tv_item_stock_trans_fer_list_out,item.getCustomerName());
        holder.setText(R.id.tv_item_stock_trans_fer_list_price,item.getRealPayAmount()+" 元");

        // Both shared listeners read this tag to identify the row that was touched.
        holder.setTag(R.id.ll_jxc_item_sale_order_list,layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,onClickListener);
        holder.setOnLongClickListener(R.id.ll_jxc_item_sale_order_list,onLongClickListener);
    }


    /**
     * This calls the callback registered through setOnItemClick, which must be set before the
     * first tap.
     */
    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position =  (int)v.getTag();
            onItemClick.onItemClick(position);
        }
    };
    /**
     * The long press sends the position to onItemLongClick, which must be set first. Returning
     * true consumes the event, so no ordinary click follows the long press.
     */
    private View.OnLongClickListener onLongClickListener =new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position =  (int)v.getTag();
            onItemLongClick.onItemLongClick(position);
            return true;
        }
    };


    public interface OnItemClickForInventoryCheckAdapter {
        void onItemClick(int position);
    }
    public OnItemClickForInventoryCheckAdapter onItemClick;
    public void setOnItemClick(OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }


    public void setOnItemLongClick( onItemLongClick onItemLongClick){
        this.onItemLongClick=onItemLongClick;
    }

    /**
     * This stays null until setOnItemLongClick is called.
     */
    public onItemLongClick onItemLongClick;


    public interface onItemLongClick{
        void onItemLongClick(int position);
    }
}
