/*
 * Binds product-choice rows: each shows the product's name and specification, the purchase price
 * for some data channels, an optional stock count, the product image and a checked or unchecked
 * mark taken from the item's selected flag. A tap on a row hands its bound position to the
 * registered click callback. showNum sets whether the stock line appears on the next bind, and
 * notifyAdapter appends to or replaces the held list before asking the base adapter to redraw.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.List;

/**
 * 选择产品
 */
public class CommonChooseProductAdapter extends SuperAdapter<ChooseProductBean> {

    private final Context context;
    private List<ChooseProductBean> items;
    private boolean isShow = false;
    /**
     * Set once in the constructor. Values 1 to 4 turn on the purchase price line; for any other
     * value onBind leaves the price view's text as it was.
     */
    private int dataChannel;
    public ChooseProductAdapter.onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter;

    public CommonChooseProductAdapter(Context context, List<ChooseProductBean> items, @LayoutRes int layoutResId, int dataChannel) {
        super(context, items, layoutResId);
        this.context = context;
        this.items = items;
        this.dataChannel = dataChannel;
    }


    @Override
    public void onBind(final SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_choose_product_specification, "规格:" + item.getData().getSpecification());
        if (dataChannel == 1 || dataChannel == 2 || dataChannel == 4 || dataChannel == 3) {
            holder.setText(R.id.tv_item_choose_product_price, "进货价: " + item.getData().getPurchasePrice());
        }
        // When isShow is false the stock view is hidden, so a recycled view never keeps an
        // earlier bind's count.
        if (isShow) {
            holder.setVisibility(R.id.tv_item_choose_product_num, View.VISIBLE);
            holder.setText(R.id.tv_item_choose_product_num, "库存剩余数量:" + item.getData().getNum());
        } else {
            holder.setVisibility(R.id.tv_item_choose_product_num, View.GONE);
        }


        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_choose_product), item.getData().getProductImage(), R.mipmap.jxc_bgirl, context);

        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_off);
        }

        // Stored again on every bind because a recycled row moves to another position, and the
        // shared listener reads it back.
        holder.setTag(R.id.ll_jxc_item_choose_product, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_product, mOnClick);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The callback must be set first, or a tap throws NullPointerException.
            int tag = (int) view.getTag();
            onItemClickForChooseProductAdapter.onItemClick(tag);
        }
    };

    /**
     * With isAdd true the new items are appended to the current list, for example 10 loaded plus
     * 10 new gives 20. Otherwise the contents of the current list are replaced by the given list.
     */
    public void notifyAdapter(List<ChooseProductBean> list, boolean isAdd) {
        if (isAdd) {
            items.addAll(list);
        } else if (list != items) {
            items.clear();
            items.addAll(list);
        }
        notifyDataSetHasChanged();
    }

    public interface onItemClickForChooseProductAdapter {
        void onItemClick(int position);
    }

    public void setOnItemClickForChooseProductAdapter(ChooseProductAdapter.onItemClickForChooseProductAdapter onItemClick) {
        this.onItemClickForChooseProductAdapter = onItemClick;
    }

    /**
     * Only stores the flag, so rows already on screen change only after their next bind.
     */
    public void showNum(boolean isShow) {
        this.isShow = isShow;
    }
}
