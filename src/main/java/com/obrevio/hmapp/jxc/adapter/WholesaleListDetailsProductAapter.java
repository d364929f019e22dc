/*
 * Shows each product line of a receipt as a read-only row. Name, wholesale price, quantity,
 * specification and packing unit come from the line's data object, and the line total is computed
 * here.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class WholesaleListDetailsProductAapter extends SuperAdapter<ReceiptDetailsBean.ProductList> {
    private final List<ReceiptDetailsBean.ProductList> items;

    public WholesaleListDetailsProductAapter(Context context, List<ReceiptDetailsBean.ProductList> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ReceiptDetailsBean.ProductList item) {

        String s_num = Utils.roundingData(item.getData().getNum(),item.getData().getCapacity());
        String num = Utils.takeOverData(item.getData().getNum(),item.getData().getCapacity());

        holder.setText(R.id.tv_scanning_into_details_name, item.getData().getProductName());
        holder.setText(R.id.tv_scanning_into_details_unit, item.getData().getWholesalePrice());
        // The view with the each-price id receives the quantity, and the unit view above it
        // receives the wholesale price.
        holder.setText(R.id.tv_scanning_into_details_eachprice,item.getData().getNum());
        holder.setText(R.id.tv_scanning_into_details_Specification,item.getData().getSpecification());
        holder.setText(R.id.tv_scanning_into_details_item_specification,item.getData().getPackingUnit());
        // The total is quantity times wholesale price, both parsed from strings; for example "3"
        // and "2.5" give 7.5, shown as "7.5". If either string fails to parse as a decimal,
        // BigDecimal throws NumberFormatException during binding.
        holder.setText(R.id.tv_scanning_into_details_total_price, String.valueOf(new BigDecimal(item.getData().getNum()).multiply(new BigDecimal(item.getData().getWholesalePrice())).doubleValue()));

    }

}
