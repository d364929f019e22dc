/*
 * Binds stock rows for products: name, packing unit, stock count followed by its unit,
 * specification name and stock amount. Each row also shows the product image, loaded through the
 * shared ImageLoader. Each bind tags the row container with its position, and the single shared
 * listener forwards that position to the callback set through setOnItemForInventoryManageAdapter.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.InventoryManageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.List;

public class InventoryManageAdapter extends SuperAdapter<InventoryManageBean> {

    /**
     * Passed to ImageLoader.load when each row's image is loaded.
     */
    private final Context context;
    public OnItemForInventoryManageAdapter onItemForInventoryManageAdapter;

    public InventoryManageAdapter(Context context, List<InventoryManageBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, InventoryManageBean item) {
        holder.setText(R.id.tv_item_commodity_name, item.getProductName());
        holder.setText(R.id.tv_item_commodity_specification, "单位：" + item.getPackingUnit());
        // Count and unit are joined with no space. For example, num 12 and unit box give the label
        // followed by 12box.
        holder.setText(R.id.tv_item_commodity_Price, "库存数量：" + item.getNum() + item.getPackingUnit());
        holder.setText(R.id.tv_item_commodity_guige, "规格：" + item.getSpecificationName());
        holder.setText(R.id.tv_item_in_stock_Price, "库存金额: " + item.getStockAmount());

        // The view is cast to ImageView, so the layout's view with this id has to be an ImageView
        // or the bind throws ClassCastException.
        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_commodity_manage), item.getProductImage(), R.mipmap.jxc_bgirl, context);
        holder.setTag(R.id.ll_jxc_item_commodity_manage, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_commodity_manage, mOnClick);

    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (int) view.getTag();
            // Needs the callback set first; a tap with none set throws NullPointerException.
            onItemForInventoryManageAdapter.onItemClick(tag);
        }
    };

    public interface OnItemForInventoryManageAdapter {
        void onItemClick(int position);
    }

    public void setOnItemForInventoryManageAdapter(InventoryManageAdapter.OnItemForInventoryManageAdapter onItemForInventoryManageAdapter) {
        this.onItemForInventoryManageAdapter = onItemForInventoryManageAdapter;
    }
}
