/*
 * Binds commodity rows showing name, sales price, specification and an image loaded from a fixed
 * image host joined to the bean's image path. Each row's layout is tagged with its position and
 * carries both a click listener and a long-click listener, which pass that position to two
 * separate callbacks. The bean's selected flag is shown as a gray background instead of a white
 * one, so a selection change appears only after the row is bound again.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CommodityManageBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.List;

public class CommodityManageAdapter extends SuperAdapter<CommodityManageBean> {

    private final List<CommodityManageBean> items;
    private final Context context;
    private LinearLayout ll_jxc_item_customer_manage;

    public CommodityManageAdapter(Context context, List<CommodityManageBean> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CommodityManageBean item) {
        holder.setText(R.id.tv_item_commodity_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_commodity_Price, "售价：" + item.getData().getSalesPrice());
        holder.setText(R.id.tv_item_commodity_specification, "规格：" + item.getData().getSpecification());
        // The listeners are attached before the tag is set; this works because the tag is read
        // only when a click happens.
        holder.setOnLongClickListener(R.id.ll_jxc_item_commodity_manage, mOnLoneClick);
        holder.setOnClickListener(R.id.ll_jxc_item_commodity_manage, mOnItemClick);
        //加载图片
        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_commodity_manage)
                , "https://images.example:6014/" + item.getData().getProductImage(), R.mipmap.jxc_bgirl, context);

        holder.setTag(R.id.ll_jxc_item_commodity_manage, layoutPosition);

        // Both branches set a color, so a recycled row never keeps the previous item's background.
        if (item.isSelected()) {
            holder.setBackgroundColor(R.id.ll_jxc_item_commodity_manage, context.getResources().getColor(R.color.jxc_bg_item_gray));
        } else {
            holder.setBackgroundColor(R.id.ll_jxc_item_commodity_manage, context.getResources().getColor(R.color.jxc_bg_white));
        }
    }


    private View.OnLongClickListener mOnLoneClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag();
            // Requires setOnLongItemForCustomManageAdapter to have been called before a long
            // press.
            onLongItemForCustomManageAdapter.onLongItemClick(position);
            // Returning true consumes the long press, so the normal click handling does not
            // run after it.
            return true;
        }
    };


    public interface onLongItemForCustomManageAdapter {
        void onLongItemClick(int position);
    }


    private View.OnClickListener mOnItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Requires setOnItemForCommodityAdapter to have been called before the first tap.
            onItemForCommodityAdapter.onItemClick(position);
        }
    };


    public interface onItemForCommodityAdapter {
        void onItemClick(int position);
    }

    public onItemForCommodityAdapter onItemForCommodityAdapter;
    public onLongItemForCustomManageAdapter onLongItemForCustomManageAdapter;

    public void setOnItemForCommodityAdapter(onItemForCommodityAdapter onItemForCommodityAdapter) {
        this.onItemForCommodityAdapter = onItemForCommodityAdapter;
    }

    public void setOnLongItemForCustomManageAdapter(onLongItemForCustomManageAdapter onLongItemForCustomManageAdapter) {
        this.onLongItemForCustomManageAdapter = onLongItemForCustomManageAdapter;
    }


}
