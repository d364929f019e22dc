/*
 * Fills each row of a receipt-details product list. Name, quantity, wholesale price and
 * specification come straight from the item's data, and the row total is computed as quantity
 * times wholesale price. When the item carries a non-empty code list, a nested ListView inside the
 * row gets its own ReceiptDetailsInnerAdapter over that list; otherwise the container holding it
 * is hidden.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 付款信息
 *
 */
public class PaymentStatisitcsDetailsProductAapter extends SuperAdapter<ReceiptDetailsBean.ProductList> {

    private final List<ReceiptDetailsBean.ProductList> items;
    private Context context;

    public PaymentStatisitcsDetailsProductAapter(Context context, List<ReceiptDetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ReceiptDetailsBean.ProductList item) {
        holder.setText(R.id.tv_scanning_into_details_name,item.getData().getProductName());
        String size = "";
        if(null !=item.getLstCode()){
            size = item.getLstCode().size() + "";
        }
        holder.setText(R.id.tv_scanning_into_details_eachprice,item.getData().getNum());

        // Both values are parsed as BigDecimal strings, so an empty or non-numeric quantity or
        // price throws NumberFormatException during binding. For example, "3" and "2.50" multiply
        // to 7.50, which is shown as "7.5" after doubleValue.
        BigDecimal orderNum = new BigDecimal(item.getData().getNum());
        BigDecimal orderPrice = new BigDecimal(item.getData().getWholesalePrice());

        holder.setText(R.id.tv_scanning_into_details_total_price,orderNum.multiply(orderPrice).doubleValue()+"");
        holder.setText(R.id.tv_scanning_into_details_item_specification,item.getData().getWholesalePrice());

        if(item.getLstCode() != null && item.getLstCode().size() > 0){
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            // A new inner adapter is built on every bind because rows are recycled, and the nested
            // list must show this item's codes.
            initInnerAdapter((ListView) holder.findViewById(R.id.lv_inner_listview),item.getLstCode());
        } else {

            // Hiding is needed so a recycled row does not keep showing the previous item's code
            // list.
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        }


        holder.setText(R.id.tv_scanning_into_details_Specification,item.getData().getSpecification());
    }

    private void initInnerAdapter(ListView listView, List<ReceiptDetailsBean.lstCode> items) {
        ReceiptDetailsInnerAdapter adapter = new ReceiptDetailsInnerAdapter(context, items, R.layout.jxc_item_code);
        listView.setAdapter(adapter);
    }
}
