/*
 * Binds one read-only product line of a return's detail: name, wholesale unit price, rounded
 * quantity, specification, packing unit and a total computed as quantity times unit price.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewSalesReturnDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/********************
 * 零售 订单详情  选择项目  适配器
 *******************/
public class SaleRetunDetailsProductAapter extends SuperAdapter<NewSalesReturnDetailsBean.ProductList> {

    private final List<NewSalesReturnDetailsBean.ProductList> items;

    public SaleRetunDetailsProductAapter(Context context, List<NewSalesReturnDetailsBean.ProductList> items, int layoutResId) {

        super(context, items, layoutResId);

        this.items = items;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewSalesReturnDetailsBean.ProductList item) {

        // Utils.roundingData rounds the quantity using the product's capacity. The same rounded
        // text is both shown and used for the total.
        String num = Utils.roundingData(item.getData().getNum(), item.getData().getCapacity());

        // 设置 产品名称
        holder.setText(R.id.tv_scanning_into_details_name,item.getData().getProductName());

        //设置 单价
        holder.setText(R.id.tv_scanning_into_details_unit, item.getData().getWholesalePrice());
        //设置数量
        holder.setText(R.id.tv_scanning_into_details_eachprice, num);
        //设置 项目 规格
        holder.setText(R.id.tv_scanning_into_details_Specification, item.getData().getSpecification());
        //设置 包装单位
        holder.setText(R.id.tv_scanning_into_details_item_specification, item.getData().getPackingUnit());
        // 设置总价
        if (TextUtils.isEmpty(num)) {
            // An empty rounded quantity counts as 0 so that the BigDecimal below can parse it.
            num = "0";
        }
        // Example: quantity "2" at price "3.5" gives 7.0, shown as "7.0"; because the result
        // passes through double, whole totals keep a trailing ".0".
        holder.setText(R.id.tv_scanning_into_details_total_price, String.valueOf(new BigDecimal(num).multiply(new BigDecimal(item.getData().getWholesalePrice())).doubleValue()));
    }
}
