/*
 * Binds each product entry of a payment-statistics detail into a row using values the entry
 * already holds, with no parsing or arithmetic: name, quantity with its unit, total price, unit
 * price and specification. There is no nested code list here, and the total is read from the data
 * rather than computed.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 付款信息
 *
 */
public class PaymentStatisitcsNewDetailsProductAapter extends SuperAdapter<PaymentStatisticsDetailsNewBean.OrderProductInfoList> {

    private final List<PaymentStatisticsDetailsNewBean.OrderProductInfoList> items;
    private Context context;

    public PaymentStatisitcsNewDetailsProductAapter(Context context, List<PaymentStatisticsDetailsNewBean.OrderProductInfoList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PaymentStatisticsDetailsNewBean.OrderProductInfoList item) {
        holder.setText(R.id.tv_scanning_into_details_name,item.getProductName());
        // Quantity and unit are concatenated with no separator, so 5 and "kg" show as "5kg".
        holder.setText(R.id.tv_scanning_into_details_eachprice,item.getNum()+item.getUnit());
        holder.setText(R.id.tv_scanning_into_details_total_price,item.getTotalPrice());
        holder.setText(R.id.tv_scanning_into_details_item_specification,item.getUnitPrice());
        holder.setText(R.id.tv_scanning_into_details_Specification,item.getSpecification());
    }
}
