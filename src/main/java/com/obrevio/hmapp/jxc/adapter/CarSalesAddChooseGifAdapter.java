/*
 * Binds each chosen gift to a row that shows its product name, its gift number and a unit name
 * taken from the gift's first category.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 选择赠品
 */
public class CarSalesAddChooseGifAdapter extends SuperAdapter<JxcCarSalesAddChooseProductPrientBean.Gift> {

    public CarSalesAddChooseGifAdapter(Context context, List<JxcCarSalesAddChooseProductPrientBean.Gift> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JxcCarSalesAddChooseProductPrientBean.Gift item) {
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_cost_name, item.getData().getGiftProductName());
        holder.setText(R.id.tv_jxc_item_scanning_into_details_for_value, item.getData().getGiftNumber());
        // A recycled row may have hidden the unit view, so it is made visible before the category
        // check decides.
        holder.setVisibility(R.id.tv_item_gift_unit, View.VISIBLE);

        // With an empty category list the unit view is hidden.
        if (item.getCategory().size() > 0) {
            // The first category entry is cast to Gif_category and only its name is shown; later
            // entries are ignored.
            holder.setText(R.id.tv_item_gift_unit,
                    ((JxcCarSalesAddChooseProductPrientBean.Gif_category) item.getCategory().get(0)).getName());

        } else {
            holder.setText(R.id.tv_item_gift_unit, "");
            holder.setVisibility(R.id.tv_item_gift_unit, View.GONE);
        }
    }
}
