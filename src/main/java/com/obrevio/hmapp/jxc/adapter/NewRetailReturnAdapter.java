/*
 * Lists retail return orders, showing order number, creation time, customer name and the paid
 * amount with a currency suffix. A tap on a row passes its bound position to the
 * OnItemClickForInventoryCheckAdapter registered through setOnItemClick. The long-click listener
 * returns true for every press.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.RetailReturnBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * Description :零售退货
 * ================================================
 */
public class NewRetailReturnAdapter extends SuperAdapter<RetailReturnBean> {

	public NewRetailReturnAdapter(Context context, List<RetailReturnBean> data, int layoutResId) {
		super(context, data, layoutResId);
	}

	@Override
	public void onBind( SuperViewHolder holder, int viewType, int layoutPosition,  RetailReturnBean item) {

		holder.setText(R.id.tv_item_stock_trans_fer_order_no,"订单编号："+item.getSalesNo());
		holder.setText(R.id.tv_item_stock_trans_fer_list_order_time,item.getCreateTime());
		holder.setText(R.id.tv_item_stock_trans_fer_list_out,item.getCustomerName());
		// The real paid amount is joined to a trailing currency label through string
		// concatenation.
		holder.setText(R.id.tv_item_stock_trans_fer_list_price,item.getRealPayAmount()+" 元");

		// The row container's tag holds the bind-time position, which the shared click listener
		// reads back.
		holder.setTag(R.id.ll_jxc_item_sale_order_list,layoutPosition);
		holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,onClickListener);
		holder.setOnLongClickListener(R.id.ll_jxc_item_sale_order_list,onLongClickListener);
	}

	/**
	 * One instance serves all rows. The position comes from the tag, and onItemClick must be set
	 * before the first tap.
	 */
	private View.OnClickListener onClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position =  (int)v.getTag();
			onItemClick.onItemClick(position);
		}
	};
	/**
	 * Returning true tells Android that the long press is consumed, so releasing the finger does
	 * not also fire the normal click.
	 */
	private View.OnLongClickListener onLongClickListener =new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int id = v.getId();
			switch (id){
				case 0:
					break;
				default:
					break;
			}
			return true;
		}
	};
	public interface OnItemClickForInventoryCheckAdapter {
		void onItemClick(int position);
	}
	/**
	 * The callback stays null until setOnItemClick is called.
	 */
	public NewRetailReturnAdapter.OnItemClickForInventoryCheckAdapter onItemClick;
	public void setOnItemClick(NewRetailReturnAdapter.OnItemClickForInventoryCheckAdapter onItemClick) {
		this.onItemClick = onItemClick;
	}


	public void setOnItemLongClick(onItemLongClick onItemLongClick){
		this.onItemLongClick=onItemLongClick;
	}

	public NewRetailReturnAdapter.onItemLongClick onItemLongClick;



	public interface onItemLongClick{
		void onItemLongClick(int position);
	}
}
