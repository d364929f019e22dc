/*
 * Binds order-detail rows for a scanning-out print view. Each row shows the quantity still due,
 * the scanned quantity, what remains after it, a unit conversion note and the row's scanned codes
 * in a nested ListView. All values are recomputed from the item on each bind, and nothing is
 * written back, unlike the editable adapters. The isShow flag only toggles the delete icon and is
 * forwarded to each nested adapter. Delete taps reach the listener through the position stored in
 * the icon's tag.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.view.ChildListView;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class ScannintOutForChooseScanningPrientAdapter extends SuperAdapter<ScanningOutPrientDetailsBean.OrderDetail> {
    private final Context context;

    private boolean isShow = false;

    /**
     * Must be set before any delete tap, since the shared click listener calls it directly.
     */
    public onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct;


    public ScannintOutForChooseScanningPrientAdapter(Context context, List<ScanningOutPrientDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(tag);
        }
    };

    @Override
    public void onBind(final SuperViewHolder holder, int viewType, final int layoutPosition, final ScanningOutPrientDetailsBean.OrderDetail item) {
        // The due quantity is split by capacity into a packing-name part and a base-unit part.
        // Empty parts are dropped, and an empty result shows as 0.
        String surplusStorageNumber = Utils.roundingData(item.getOutboundOrderDetail().getCurrentShouldNum(), item.getOutboundOrderDetail().getCapacity());
        String takeOverData = Utils.takeOverData(item.getOutboundOrderDetail().getCurrentShouldNum(), item.getOutboundOrderDetail().getCapacity());
        surplusStorageNumber = (TextUtils.isEmpty(surplusStorageNumber) ? "" : surplusStorageNumber + item.getOutboundOrderDetail().getPackagingName()) + (TextUtils.isEmpty(takeOverData) ? "" : takeOverData + item.getOutboundOrderDetail().getBasePackingUnit());
        surplusStorageNumber = TextUtils.isEmpty(surplusStorageNumber) ? "0" : surplusStorageNumber;
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, surplusStorageNumber);
        // With no scan-code list the scanned amount shows 0, whatever the detail's num holds.
        if (item.getOutboundOrderScanCode() == null) {
            holder.setText(R.id.et_item_scannint_into_choose_product_amount, 0 + "");
        } else {
            holder.setText(R.id.et_item_scannint_into_choose_product_amount, item.getOutboundOrderDetail().getNum() + "");
        }

        holder.setText(R.id.tv_item_scanning_note, "1" + item.getOutboundOrderDetail().getPackagingName() + " = " + item.getOutboundOrderDetail().getCapacity() + item.getOutboundOrderDetail().getBasePackingUnit());
        holder.setText(R.id.tv_name1, "应出库数量");
        // Both the due text and the surplus text must be present; otherwise the remaining amount
        // is simply 0. The surplus value is only checked here and is not used in the sum.
        if (!TextUtils.isEmpty(item.getOutboundOrderDetail().getCurrentShouldNum())
                &&
                !TextUtils.isEmpty(item.getOutboundOrderDetail().getCurrentSurplusNum())
                ) {
            String s = "";
            String scanningNum = "";
            // Without scan codes the remaining amount equals the due quantity. Otherwise it is due
            // minus num, so due 12 and num 5 give 7, which is then formatted by capacity like the
            // due amount.
            if (item.getOutboundOrderScanCode() == null) {
                scanningNum = 0 + "";
                s = String.valueOf(Integer.parseInt(item.getOutboundOrderDetail().getCurrentShouldNum()) + Integer.parseInt(scanningNum));
            } else {
                s = String.valueOf(Integer.parseInt(item.getOutboundOrderDetail().getCurrentShouldNum()) - Integer.parseInt(item.getOutboundOrderDetail().getNum()+""));
            }

            String takeOverData1 = Utils.roundingData(s, item.getOutboundOrderDetail().getCapacity());
            String takeOverData2 = Utils.takeOverData(s, item.getOutboundOrderDetail().getCapacity());
            s = (TextUtils.isEmpty(takeOverData1) ? "" : takeOverData1 + item.getOutboundOrderDetail().getPackagingName()) + (TextUtils.isEmpty(takeOverData2) ? "" : takeOverData2 + item.getOutboundOrderDetail().getBasePackingUnit());
            s = TextUtils.isEmpty(s) ? "0" : s;
            holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, s);
        } else {
            holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, 0 + "");
        }

        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);

        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
        }

        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getOutboundOrderDetail().getProductName());

        if (item.getOutboundOrderScanCode() != null && item.getOutboundOrderScanCode().size() > 0) {
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }

        // Codes are collected in order, blanks included. A null code list yields an empty list, so
        // the nested adapter always gets a list.
        List<String> list = new ArrayList<>();
        if (item.getOutboundOrderScanCode() != null) {
            for (int i = 0; i < item.getOutboundOrderScanCode().size(); i++) {
                list.add(item.getOutboundOrderScanCode().get(i).getCode());
            }
        }
        // The view is cast to ChildListView, so the layout must use that type for
        // lv_inner_listview.
        initInnerAdapter((ChildListView) holder.findViewById(R.id.lv_inner_listview), list);

        holder.setText(R.id.tv_scanning_into_capacity, item.getOutboundOrderDetail().getSpecification());
    }


    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    //适配条形码扫描枪adapter
    private void initInnerAdapter(ListView innerListview, List<String> data) {
        // The nested adapter is rebuilt on every bind with the current isShow flag.
        SalesOrderAddForScanningInnerAdapter salesOrderAddForScaningInnerAdapter = new SalesOrderAddForScanningInnerAdapter(context, data, R.layout.jxc_item_code, isShow);
        innerListview.setAdapter(salesOrderAddForScaningInnerAdapter);
    }

    public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
    }

    /**
     * Also used as the callback type by the no-order adapter.
     */
    public interface onItemForScanningIntoForChooseScanningAdapter {
        void onItemClick(int position);
    }


}
