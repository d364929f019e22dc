/*
 * Shows the lines of an outbound order for display only. Each row formats the should-ship, surplus
 * and shipped quantities through Utils.roundingData2 with the item's capacity, then appends the
 * packaging name. No watcher is attached, so the amount field never writes back to the bean.
 * isHidden, set through hideDeleteBtn, hides the delete button and disables the amount field on
 * later binds, and delete taps pass the row position stored in the button's tag to the registered
 * listener.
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

public class ScanningOutForHaveOrderChooseProductPrientAdapter extends SuperAdapter<ScanningOutPrientDetailsBean.OrderDetail> {
    /**
     * Used only for its size, to find the last row.
     */
    private final List<ScanningOutPrientDetailsBean.OrderDetail> items;

    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    boolean isHidden = false;

    public ScanningOutForHaveOrderChooseProductPrientAdapter(Context context, List<ScanningOutPrientDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutPrientDetailsBean.OrderDetail item) {
        // Should-ship quantity, shown in the remaining-amount view with the packaging name
        // appended.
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


        // Every row except the last (index size - 1) shows its separator line.
        if (!(layoutPosition == items.size() - 1)) {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.GONE);
        }
        // The amount field shows the formatted order quantity from getNum and is refreshed on
        // every bind.
        String s1 = Utils.roundingData2(item.getOutboundOrderDetail().getNum(), item.getOutboundOrderDetail().getCapacity());

        holder.setText(R.id.et_item_scannint_into_choose_product_amount, s1);

        // Refreshed on each bind so the click handler reads the row's current position after
        // recycling.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setText(R.id.tv_scanning_into_capacity, item.getOutboundOrderDetail().getSpecification());

    }

    /**
     * Takes effect only when rows are bound again.
     */
    public void hideDeleteBtn(boolean hideDelete) {
        isHidden = hideDelete;
    }


    /**
     * Casts the tag set in onBind back to an int and passes it to onItemClick; the listener must
     * already be set.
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
