/*
 * Fills each printed order row with a product's name, wholesale price, quantity, line total,
 * specification and packing unit. When the row carries codes, it nests a
 * CarSalesChooseProecuctPrientInnerAdapter in the row's inner ListView to list them. The line
 * total is computed here from quantity and price, and the stored Context is used only to build
 * those inner adapters.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.JxcCarSalesAddChooseProductPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * Describe:订单打印adapter
 */
public class CarSalesAddChooseProductPrientAapter extends SuperAdapter<JxcCarSalesAddChooseProductPrientBean.ProductList> {
    private final Context context;

    public CarSalesAddChooseProductPrientAapter(Context context, List<JxcCarSalesAddChooseProductPrientBean.ProductList> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, JxcCarSalesAddChooseProductPrientBean.ProductList item) {
        holder.setText(R.id.tv_scanning_into_details_name, item.getData().getProductName());
        holder.setText(R.id.tv_scanning_into_details_unit, item.getData().getWholesalePrice());
        holder.setText(R.id.tv_scanning_into_details_eachprice, item.getData().getNum());
        // BigDecimal multiplies quantity by wholesale price: 3 and 2.50 give 7.50, which
        // doubleValue turns into the text "7.5", dropping the trailing zero.
        BigDecimal b1 = new BigDecimal(item.getData().getNum());
        BigDecimal b2 = new BigDecimal(item.getData().getWholesalePrice());
        holder.setText(R.id.tv_scanning_into_details_total_price, String.valueOf(b1.multiply(b2).doubleValue()));
        // Both branches set the code section's visibility, so the row shows that section only for
        // an item with at least one code, whatever state the view had before.
        if (item.getLstCode() != null && item.getLstCode().size() > 0) {
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            initInnerAdapter((ListView) holder.findViewById(R.id.lv_inner_listview), item.getLstCode());
        } else {
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        }
        holder.setText(R.id.tv_scanning_into_details_Specification, item.getData().getSpecification());
        holder.setText(R.id.tv_scanning_into_details_item_specification, item.getData().getPackingUnit());
    }

    /**
     * A fresh inner adapter is built on every bind, so the nested list always shows the codes of
     * the item just bound.
     */
    private void initInnerAdapter(ListView listView, List<JxcCarSalesAddChooseProductPrientBean.lstCode> lstCode) {
        listView.setAdapter(new CarSalesChooseProecuctPrientInnerAdapter(context, lstCode, R.layout.jxc_item_code));
    }
}
