/*
 * Displays the products of a sales order during scanning outbound, read-only apart from the delete
 * button. Each row formats the should-ship, surplus and shipped quantities through
 * Utils.roundingData2 with the item capacity and appends the packaging name. No watcher is
 * attached, so nothing typed is saved to the bean. isHidden, set by hideDeleteBtn, hides delete
 * and disables the amount field on later binds, and delete taps pass the tagged row position to
 * the registered listener.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 销售单选择商品
 */

public class ScanningOutForSalesOrderChooseProductPrientAdapter extends SuperAdapter<ScanningOutPrientDetailsBean.OrderDetail> {

    /**
     * Only its size is read, to find the last row.
     */
    private final List<ScanningOutPrientDetailsBean.OrderDetail> items;

    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    boolean isHidden = false;

    public ScanningOutForSalesOrderChooseProductPrientAdapter(Context context, List<ScanningOutPrientDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutPrientDetailsBean.OrderDetail item) {
        // Should-ship quantity, shown with the packaging name in the remaining-amount view.
        String s = Utils.roundingData2(item.getOutboundOrderDetail().getCurrentShouldNum(), item.getOutboundOrderDetail().getCapacity());
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getOutboundOrderDetail().getProductName());
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, s + item.getOutboundOrderDetail().getPackagingName());
        // A formatting failure clears the surplus field.
        try {
            String s2 = Utils.roundingData2(item.getOutboundOrderDetail().getCurrentSurplusNum(), item.getOutboundOrderDetail().getCapacity());
            holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, s2 + item.getOutboundOrderDetail().getPackagingName());
        } catch (Exception e) {
            holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, "");
        }
        holder.setText(R.id.tv_name, "应出库数量");
        holder.setText(R.id.tv_name2, "出库数量");

        // The final row (index size - 1) hides its separator; all other rows show it.
        if (!(layoutPosition == items.size() - 1)) {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.GONE);
        }
        // Shipped quantity from getNum, formatted the same way and put into the amount field on
        // each bind.
        String s1 = Utils.roundingData2(item.getOutboundOrderDetail().getNum(), item.getOutboundOrderDetail().getCapacity());

        holder.setText(R.id.et_item_scannint_into_choose_product_amount, s1);

        // Re-tagged on every bind so the click handler gets the row's current position.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        // Specification and packaging name joined by a slash; for example "500ml" and "瓶" show as
        // "500ml/瓶".
        holder.setText(R.id.tv_scanning_into_capacity, item.getOutboundOrderDetail().getSpecification() + "/" + item.getOutboundOrderDetail().getPackagingName());

    }

    /**
     * Affects rows only when they are next bound.
     */
    public void hideDeleteBtn(boolean hideDelete) {
        isHidden = hideDelete;
    }


    /**
     * The listener must be registered before a tap; the int comes from the tag set in onBind.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击删除按钮
            int position = (int) v.getTag();
            onItemForScanningINtoForChooseProduct.onItemClick(position);
        }
    };


    public void setOnItemForScanningINtoForChooseProduct(onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct) {
        this.onItemForScanningINtoForChooseProduct = onItemForScanningINtoForChooseProduct;
    }


    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int position);

        void onDataBinding(int position, String amount);
    }
}
