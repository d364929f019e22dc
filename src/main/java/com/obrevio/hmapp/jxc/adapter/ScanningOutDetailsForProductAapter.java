/*
 * Renders product rows of an outbound order's details: the remaining storage count as
 * case-plus-remainder text, the product name and the specification. The count is split by
 * Utils.roundingData and Utils.takeOverData using the capacity. Each non-empty part is suffixed
 * with its own unit and the parts are joined. A divider line is hidden on the last row only.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/*
 * 已出库的详情商品项明细的适配器
 * */
public class ScanningOutDetailsForProductAapter extends SuperAdapter<ScanningOutdetailsBean.ProductList> {
    /**
     * Keeps the constructor's list reference so onBind can compare the position with its size.
     */
    private final List<ScanningOutdetailsBean.ProductList> items;

    public ScanningOutDetailsForProductAapter(Context context, List<ScanningOutdetailsBean.ProductList> datas, int layoutId) {
        super(context, datas, layoutId);
        this.items = datas;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutdetailsBean.ProductList item) {
        //剩余数量
        String standardUnitQuantity = item.getData().getCapacity();
        String aleardyPutInNum = item.getData().getSurplusStorageNumber();
        // Both Utils calls take the remaining count first and the capacity second.
        String aleardyCaseNumber = Utils.roundingData(aleardyPutInNum, standardUnitQuantity);
        String aleardyBasePackingUnitUnitNumber = Utils.takeOverData(aleardyPutInNum, standardUnitQuantity);
        //数量加单位
        String aleadyCaseText;
        String aleadyBasePackingText;
        // An empty case part contributes nothing. The same holds for the remainder part below. If
        // both are empty, the count view shows an empty string.
        if (TextUtils.isEmpty(aleardyCaseNumber)) {
            aleadyCaseText = "";
        } else {
            aleadyCaseText = aleardyCaseNumber + item.getData().getPackingUnit();
        }
        if (TextUtils.isEmpty(aleardyBasePackingUnitUnitNumber)) {
            aleadyBasePackingText = "";
        } else {
            aleadyBasePackingText = aleardyBasePackingUnitUnitNumber + item.getData().getBasePackingUnit();
        }

        // The packing-unit part comes first, then the base-unit part, with no separator between
        // them.
        holder.setText(R.id.tv_scanning_into_details_count, aleadyCaseText + aleadyBasePackingText);
        holder.setText(R.id.tv_scanning_into_details_name, item.getData().getProductName());
        holder.setText(R.id.tv_scanning_into_details_Specification, item.getData().getSpecification());
        // Only the final row hides its divider. With 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (layoutPosition == items.size() - 1) {
            holder.setVisibility(R.id.view_item_scanningt_into_details_for_product_line, View.GONE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_details_for_product_line, View.VISIBLE);
        }
    }
}
