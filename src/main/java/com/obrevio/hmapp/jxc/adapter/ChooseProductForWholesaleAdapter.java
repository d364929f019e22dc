/*
 * Binds product rows for a wholesale pick list, showing name, specification, wholesale price, an
 * optional stock count, a product image and a checked or unchecked mark taken from each bean's
 * selected flag. Each row's root layout is tagged with its position, and one shared listener reads
 * the tag and forwards it to the registered callback. notifyAdapter replaces or extends the list
 * the base adapter was built with, then signals a data change.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.List;

public class ChooseProductForWholesaleAdapter extends SuperAdapter<ChooseProductBean> {

    private List<ChooseProductBean> items;
    private final Context context;
    /**
     * Set by showNum and read only during binding, so the stock count appears on rows bound after
     * the flag is turned on.
     */
    private boolean isShow = false;

    public ChooseProductForWholesaleAdapter(Context context, List<ChooseProductBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_choose_product_specification, "规格:" + item.getData().getSpecification());
        // The price here comes from the wholesale price field, not the sales price.
        holder.setText(R.id.tv_item_choose_product_price, "售价: " + item.getData().getWholesalePrice());
        if (isShow) {
            holder.setVisibility(R.id.tv_item_choose_product_num, View.VISIBLE);
            holder.setText(R.id.tv_item_choose_product_num, "库存剩余数量:" + item.getData().getNum());
        }
        //加载图片
        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_choose_product),
                item.getData().getProductImage(),
                R.mipmap.jxc_bgirl,
                context);

        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_off);
        }
        // The tag must stay an Integer because mOnClick unboxes it with an int cast.
        holder.setTag(R.id.ll_jxc_item_choose_product, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_product, mOnClick);
    }

    /**
     * hasMore false replaces the contents of the existing field list with the given items; true
     * appends the given items to the existing field list.
     */
    public void notifyAdapter(List<ChooseProductBean> items, boolean hasMore) {
        if (!hasMore) {
            // The identity check covers the caller passing this.items itself: clearing would empty
            // the source before addAll, so the list is left untouched and only the change signal
            // runs.
            if (this.items != items) {
                this.items.clear();
                this.items.addAll(items);
            }
        } else {
            // Appending adds the next page after the rows already held; positions of existing rows
            // do not shift.
            this.items.addAll(items);
        }
        notifyDataSetHasChanged();
    }


    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The callback must be set through setOnItemClickForChooseProductAdapter before the
            // first tap.
            onItemClickForChooseProductAdapter.onItemClick(position);
        }
    };

    public interface onItemClickForChooseProductAdapter {
        void onItemClick(int position);
    }

    public onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter;

    public void setOnItemClickForChooseProductAdapter(onItemClickForChooseProductAdapter onItemClick) {
        onItemClickForChooseProductAdapter = onItemClick;
    }

    public void showNum(boolean isShow) {
        this.isShow = isShow;
    }

}
