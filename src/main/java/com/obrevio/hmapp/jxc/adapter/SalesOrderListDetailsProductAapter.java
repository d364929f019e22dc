/*
 * Fills each row of a sales order's product list with the product name, wholesale price, quantity,
 * specification and packing unit, plus a total computed from quantity and price. When a product
 * has a non-empty code list, the row's code section is shown and its nested ListView gets a new
 * SalesOrderDetailsInnerAdapter built with the context saved at construction. Otherwise the
 * section is hidden.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesOrdeListDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class SalesOrderListDetailsProductAapter extends SuperAdapter<SalesOrdeListDetailsBean.ProductList> {
        private final Context context;
        private final List<SalesOrdeListDetailsBean.ProductList> items;
        private boolean isShow = false;

        public SalesOrderListDetailsProductAapter(Context context, List<SalesOrdeListDetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
        this.items=items;
    }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final SalesOrdeListDetailsBean.ProductList list) {
        //商品名称
        holder.setText(R.id.tv_scanning_into_details_name, list.getData().getProductName());
        //采购单价
        holder.setText(R.id.tv_scanning_into_details_unit, list.getData().getWholesalePrice());
        //数量
        holder.setText(R.id.tv_scanning_into_details_eachprice, list.getData().getNum());
        //总价
        BigDecimal bigDecimal = new BigDecimal(list.getData().getNum());
        // The total is quantity times wholesale price in BigDecimal, then shown as a double
        // string. For example, num "3" and price "2.50" give 7.50, which displays as "7.5". A
        // value that BigDecimal cannot parse makes the bind throw.
        holder.setText(R.id.tv_scanning_into_details_total_price,String.valueOf(bigDecimal.multiply(new BigDecimal(list.getData().getWholesalePrice())).doubleValue()));
        // The section is set visible or gone on every bind, so a recycled row never keeps the
        // previous product's codes.
        if(list.getLstCode() != null &&list.getLstCode().size()>0){
        holder.setVisibility(R.id.ll_item_wholesale_add_choose,View.VISIBLE);
        ListView listView = (ListView) holder.findViewById(R.id.lv_inner_listview);
        initInnerAdapter(listView,list.getLstCode());
        }else{
        holder.setVisibility(R.id.ll_item_wholesale_add_choose,View.GONE);
        }
        //单位规格
        holder.setText(R.id.tv_scanning_into_details_Specification,list.getData().getSpecification());
        //包装单位名称
        holder.setText(R.id.tv_scanning_into_details_item_specification,list.getData().getPackingUnit());

        }
public void isShow(boolean isShow) {
        this.isShow = isShow;
        }

//初始化Adapter
private void initInnerAdapter(ListView view,List<SalesOrdeListDetailsBean.lstCode> list) {
        // A new inner adapter is created on each bind and replaces whatever the recycled ListView
        // held.
        SalesOrderDetailsInnerAdapter adapter =
        new SalesOrderDetailsInnerAdapter(context,list, R.layout.jxc_item_code);
        view.setAdapter(adapter);
        }
        }
