/*
 * Shows the products of a receipt detail, one per row: name, quantity with its unit, total price,
 * unit price and specification. All values are copied from the bean without calculation.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ReceiptDetailsProductAapter extends SuperAdapter<ReceiptDetailsNewBean.OrderProductInfoList> {
    private final List<ReceiptDetailsNewBean.OrderProductInfoList> items;
    private Context context;

    public ReceiptDetailsProductAapter(Context context, List<ReceiptDetailsNewBean.OrderProductInfoList> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptDetailsNewBean.OrderProductInfoList data) {
        holder.setText(R.id.tv_scanning_into_details_name, data.getProductName());
        // Quantity and unit are joined with no separator, so a quantity of 3 with unit "kg" shows
        // as "3kg". The unit price goes into the view whose id names the item specification.
        holder.setText(R.id.tv_scanning_into_details_eachprice, data.getNum() + data.getUnit());
        holder.setText(R.id.tv_scanning_into_details_total_price, data.getTotalPrice());
        holder.setText(R.id.tv_scanning_into_details_item_specification, data.getUnitPrice());
        holder.setText(R.id.tv_scanning_into_details_Specification, data.getSpecification());
    }
}
