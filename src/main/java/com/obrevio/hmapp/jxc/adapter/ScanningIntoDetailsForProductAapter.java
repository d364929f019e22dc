/*
 * Shows the products of a scanned-in detail as read-only rows with name, specification and a
 * remaining-stock text. That text is built from two Utils helpers that split the surplus storage
 * number by the product's capacity. The last row hides its divider line.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningIntoDetailsForProductAapter extends SuperAdapter<ScanningIntoDetailsBean.ProductList> {
    private final List<ScanningIntoDetailsBean.ProductList> items;

    public ScanningIntoDetailsForProductAapter(Context context, List<ScanningIntoDetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoDetailsBean.ProductList list) {
        //商品名称
        holder.setText(R.id.tv_scanning_into_details_name, list.getData().getProductName());
        //剩余库存数量
        String packNum = Utils.roundingData(list.getData().getSurplusStorageNumber(), list.getData().getCapacity());
        //拆箱后的单位数
        String singleUnitNum = Utils.takeOverData(list.getData().getSurplusStorageNumber(), list.getData().getCapacity());
        String packStr = "";
        String singleUnitStr = "";
        // Each part is added with its own unit only when it is non-empty, with no separator. Pack
        // part "2" with unit "box" and single part "3" with unit "pc" give "2box3pc", and if both
        // parts are empty the text is empty.
        if (!TextUtils.isEmpty(packNum)) {
            packStr = packNum + list.getData().getPackingUnit();
        }
        if (!TextUtils.isEmpty(singleUnitNum)) {
            singleUnitStr = singleUnitNum + list.getData().getBasePackingUnit();
        }
        //剩余数量
        holder.setText(R.id.tv_scanning_into_details_count, packStr + singleUnitStr);
        //规格单位
        holder.setText(R.id.tv_scanning_into_details_Specification, list.getData().getSpecification());
        // The divider is set on every bind, visible except on the last position, so recycled rows
        // always get the right state.
        if (layoutPosition != items.size() - 1) {
            holder.setVisibility(R.id.view_item_scanningt_into_details_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_details_for_product_line, View.GONE);
        }
    }
}
