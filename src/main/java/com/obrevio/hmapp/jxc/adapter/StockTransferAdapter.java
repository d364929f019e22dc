/*
 * Binds stock transfer records (StockTransferBean.data) into list rows showing the labelled
 * allocation number, the creation time, and the labelled outbound and inbound storehouse names.
 * Tapping the row container ll_jxc_item_sale_order_list reports that row's bound position to the
 * callback set through setOnItemClick.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.StockTransferBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class StockTransferAdapter extends SuperAdapter<StockTransferBean.data>{

    public StockTransferAdapter(Context context, List<StockTransferBean.data> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StockTransferBean.data item) {
        holder.setText(R.id.tv_item_stock_trans_fer_order_no,"订单编号: "  +item.getAllocationNo());
        holder.setText(R.id.tv_item_stock_trans_fer_list_order_time,item.getCreateTime());
        holder.setText(R.id.tv_item_stock_trans_fer_list_out,"出库库房："  +item.getOutboundStoreHouseName());
        holder.setText(R.id.tv_item_stock_trans_fer_list_in,"入库库房："  +item.getGNRStoreHouseName());
        // The position tag and click listener go on the row container rather than itemView, so
        // only taps on that view are reported; the listener casts the tag back to int.
        holder.setTag(R.id.ll_jxc_item_sale_order_list, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_sale_order_list,onClickListener);
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            onItemClick.onItemClick(position);
        }
    };

    /**
     * Read by onClickListener on every tap, so it has to be assigned with setOnItemClick before
     * rows are tapped.
     */
    public OnItemClickForInventoryCheckAdapter onItemClick;

    public interface  OnItemClickForInventoryCheckAdapter{
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }


}
