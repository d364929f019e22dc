/*
 * Binds product rows for a pick list, showing name, specification, sales price, an optional stock
 * count, a product image and a checked or unchecked mark taken from each bean's selected flag.
 * Each row's root layout carries its adapter position as a tag, and one shared click listener
 * reads that tag back and passes it to the registered callback. notifyAdapter either replaces or
 * extends the list the base adapter was built with, then signals a data change.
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

import java.util.ArrayList;
import java.util.List;

public class ChooseProductAdapter extends SuperAdapter<ChooseProductBean> {

    /**
     * Keeps the list passed to the base adapter constructor; notifyAdapter edits this instance in
     * place and never swaps the reference.
     */
    private List<ChooseProductBean> items;
    private final Context context;
    /**
     * Set by showNum; when true, each bind makes the stock count view visible and fills it. It is
     * read only at bind time, so rows already on screen change only after they are bound again.
     */
    private boolean isShow = false;

    public ChooseProductAdapter(Context context, List<ChooseProductBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_choose_product_specification, "规格:" + item.getData().getSpecification());
        holder.setText(R.id.tv_item_choose_product_price, "售价: " + item.getData().getSalesPrice());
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
        // The position stored here is what mOnClick reads back with an int cast, so the tag must
        // stay an Integer.
        holder.setTag(R.id.ll_jxc_item_choose_product, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_product, mOnClick);
    }

    /**
     * With hasMore false the passed list replaces the contents of the field list; with hasMore true it is
     * appended to the current field list.
     */
    public void notifyAdapter(List<ChooseProductBean> items, boolean hasMore) {
        if (!hasMore) {
            // The copy is taken first because the caller may pass this.items itself, and clearing
            // it before addAll would then empty the source. Example: the same three-item list is
            // passed, the copy holds 3, clear empties the field, and addAll restores all 3.
            List<ChooseProductBean> copy = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(copy);
        } else {
            this.items.addAll(items);
        }
        notifyDataSetHasChanged();
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Expects setOnItemClickForChooseProductAdapter to have been called before any row is
            // clicked.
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

    public void showNum(boolean isShow){
        this.isShow=isShow;
    }

}
