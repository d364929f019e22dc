/*
 * Binds outbound order details to display-only product rows, taking the name, specification,
 * packaging name, amount and unit price from each item's outbound order detail. The amount is the
 * current should-be number passed through Utils.roundingData with the capacity. No watchers are
 * attached, so the rows show values without writing anything back to the items. hideDeleteBtn
 * hides the delete icon and disables the amount and price fields when rows are next bound.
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

public class ScanningOutNoOrderPrientForChooseProductAdapter extends SuperAdapter<ScanningOutPrientDetailsBean.OrderDetail> {
    private final List<ScanningOutPrientDetailsBean.OrderDetail> items;
    boolean isHidden = false;

    public ScanningOutNoOrderPrientForChooseProductAdapter(Context context, List<ScanningOutPrientDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutPrientDetailsBean.OrderDetail item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getOutboundOrderDetail().getProductName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getOutboundOrderDetail().getSpecification());
        // The positions tagged here are what onClickListener reads to tell rows apart.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setTag(R.id.tv_item_scannint_into_choose_product_remaining_amount, layoutPosition);
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getOutboundOrderDetail().getPackagingName());
        // Only the roundingData part is shown; no remainder in the base unit is appended, unlike
        // the scanning-in adapters.
        String d = Utils.roundingData(item.getOutboundOrderDetail().getCurrentShouldNum(), item.getOutboundOrderDetail().getCapacity());
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, d);
        holder.setText(R.id.et_item_scannint_into_choose_product_price, item.getOutboundOrderDetail().getUnitPrice());
        // isHidden is read on every bind, so a change made through hideDeleteBtn appears only when
        // rows are bound again.
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, !isHidden);
    }



    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Delete taps go to onItemClick and taps on the unit text go to onChooseUnit; any
            // other id is ignored.
            int position = (int) v.getTag();
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemForScanningINtoForChooseProduct.onItemClick(position);
            } else if (id == R.id.tv_item_scannint_into_choose_product_remaining_amount) {
                onItemForScanningINtoForChooseProduct.onChooseUnit(position);
            }
        }
    };

    /*点击事件*/
    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    public interface onItemForScanningIntoForChooseProduct {
        void onChooseUnit(int position);

        void onItemClick(int position);

        void onDataBinding(int position, String j);
    }

    public void setOnItemForScanningINtoForChooseProduct(onItemForScanningIntoForChooseProduct listener) {
        this.onItemForScanningINtoForChooseProduct = listener;
    }

    /**
     * Stores the flag only; nothing here asks the list to redraw.
     */
    public void hideDeleteBtn(boolean isHidden) {
        this.isHidden = isHidden;
    }
}
