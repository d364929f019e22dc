/*
 * Lists the products picked for a new counting order, one NewCountingOrderBean per row, showing
 * the product name and its specification. onBind only copies the two getter values into text
 * views, and it installs no listeners.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewCountingOrderForChooseProductAdapter extends SuperAdapter<NewCountingOrderBean> {

    private final List<NewCountingOrderBean> items;
    boolean isHidden = false;

    /**
     * items holds the same list reference that is handed to the base adapter.
     */
    public NewCountingOrderForChooseProductAdapter(Context context, List<NewCountingOrderBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.items = data;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewCountingOrderBean item) {



        // The name shown comes from getCustomerName on the bean.
        holder.setText(R.id.tv_item_choose_product_name,item.getCustomerName());
        holder.setText(R.id.tv_item_choose_product_unit,item.getSpecificationName());//规格(瓶,桶 ....)
    }
}
