/*
 * Shows a retail-return order's products: name, quantity in the packing unit, wholesale price,
 * total, specification, unit and, when present, a nested list of barcodes. When a product has more
 * than one category entry, the stored count is converted to the row's packing unit by dividing it
 * by the matching entry's capacity. Otherwise the stored count is shown as it is. The total is
 * that quantity times the wholesale price.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 零售退货 零售退货单详情页
 */

public class RetailReturnDetailsProductAapter extends SuperAdapter<ReceiptDetailsBean.ProductList> {
    private final List<ReceiptDetailsBean.ProductList> items;
    private Context context;

    public RetailReturnDetailsProductAapter(Context context, List<ReceiptDetailsBean.ProductList> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptDetailsBean.ProductList data) {
        holder.setText(R.id.tv_scanning_into_details_name, data.getData().getProductName());
        String eachPrice = null;
        // With zero or one category entry, the else branch shows the stored count unchanged.
        if (data.getCategory() != null && data.getCategory().size() > 1) {
            for (int i = 0; i < data.getCategory().size(); i++) {
                String packingUnitID = data.getCategory().get(i).getID();
                if (packingUnitID.equals(data.getData().getPackingUnitID())) {
                    // Integer division truncates, so a count of 25 with capacity 12 shows 2. The
                    // loop stops at the first entry whose ID matches the product's packing unit
                    // ID.
                    int capacity = Integer.parseInt(data.getCategory().get(i).getCapacity());
                    int num = Integer.parseInt(data.getData().getNum());
                    holder.setText(R.id.tv_scanning_into_details_eachprice, String.valueOf(num / capacity));
                    eachPrice = String.valueOf(num / capacity);
                    break;
                }
            }
        } else {
            eachPrice = data.getData().getNum();
            holder.setText(R.id.tv_scanning_into_details_eachprice, eachPrice);
        }
        // If no category matches the packing unit, eachPrice stays null and the quantity and
        // total are cleared for this bind.
        if (!TextUtils.isEmpty(eachPrice)) {
            // For example, quantity "2" times wholesale price "3.5" is 7.0, which passes through a
            // double and prints as "7.0".
            holder.setText(R.id.tv_scanning_into_details_total_price, String.valueOf(new BigDecimal(eachPrice).multiply(new BigDecimal(data.getData().getWholesalePrice())).doubleValue()));
        } else {
            holder.setText(R.id.tv_scanning_into_details_eachprice, "");
            holder.setText(R.id.tv_scanning_into_details_total_price, "");
        }
        holder.setText(R.id.tv_scanning_into_details_item_specification, data.getData().getWholesalePrice());

        // The barcode area is shown only when codes exist and is hidden otherwise, so a recycled
        // row does not show another product's codes.
        if (data.getLstCode() != null && data.getLstCode().size() > 0) {
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            ListView mStorageList = (ListView) holder.findViewById(R.id.lv_inner_listview);
            // A new inner adapter is created and set on the nested list every time such a row is
            // bound.
            initInnerAdapter(mStorageList, data.getLstCode());
        } else {
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        }

        holder.setText(R.id.tv_scanning_into_details_Specification, data.getData().getSpecification());
        // The unit line is made visible on every bind and filled with the product's packing unit.
        holder.setVisibility(R.id.ll_unit, View.VISIBLE);
        holder.setText(R.id.tv_scanning_into_details_item_unit, data.getData().getPackingUnit());
    }

    /**
     * 条码列表
     */
    private void initInnerAdapter(ListView mListeStorage, List<ReceiptDetailsBean.lstCode> lstCode) {
        // The inner adapter wraps the product's code list directly rather than a copy.
        ReceiptDetailsInnerAdapter mAdapterInnerStorage = new ReceiptDetailsInnerAdapter(context, lstCode, R.layout.jxc_item_code);
        mListeStorage.setAdapter(mAdapterInnerStorage);
    }
}
