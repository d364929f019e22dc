/*
 * Shows the detail lines of a no-order scan-in, converting the current should, current surplus and
 * order quantities with Utils.roundingData2 against each line's capacity. The packaging name is
 * appended to the first two. The amount field is only filled, not watched, so this adapter does
 * not write edits there back to the bean. hideDeleteBtn switches later binds to read-only, and
 * delete clicks reach the registered listener with the row position.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningIntoForChooseProductPrientAdapter extends SuperAdapter<ScanningIntoNoOrderDetailsBean.OrderDetail> {

    /**
     * Read at bind time; when true, it hides delete and disables the amount field.
     */
    boolean isHidden = false;
    private final List<ScanningIntoNoOrderDetailsBean.OrderDetail> items;
    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    public ScanningIntoForChooseProductPrientAdapter(Context context, List<ScanningIntoNoOrderDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoNoOrderDetailsBean.OrderDetail list) {
        //流程出库——仓库剩余库存数量
        //规格
        String capacity = list.getGNROrderDetail().getCapacity();
        //仓库剩余数量
        String packNum1 = list.getGNROrderDetail().getCurrentShouldNum();
        String packNumber1 = Utils.roundingData2(packNum1, capacity);
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, list.getGNROrderDetail().getProductName());
        //仓库剩余库存数量
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, packNumber1 + list.getGNROrderDetail().getProductPackagingName());
        //本次剩余数量
        String packNum2 = list.getGNROrderDetail().getCurrentSurplusNum();
        String packNumber2 = Utils.roundingData2(packNum2, capacity);
        holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, packNumber2 + list.getGNROrderDetail().getProductPackagingName());
        // The divider is hidden only on the last row and is reset on each bind.
        if (layoutPosition != items.size() - 1) {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.GONE);
        }
        String num = list.getGNROrderDetail().getNum();
        // Unlike the two labels above, the amount is shown without a unit.
        String packNumber3 = Utils.roundingData2(num, capacity);
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, packNumber3);
        // The row position is kept in the tag so onClickListener can report it.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        //隐藏时不显示删除按钮
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        //设置输入框是否可输入
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        //设置单元规格名称
        holder.setText(R.id.tv_scanning_into_capacity, list.getGNROrderDetail().getSpecificationUnit());
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener must be registered first, since it is called without a null check.
            int position = (int) v.getTag();
            //纯选择
            onItemForScanningINtoForChooseProduct.onItemClick(position);
        }
    };

    public interface onItemForScanningIntoForChooseProduct {
        public void onItemClick(int position);

        public void onDataBinding(int position, String type);
    }

    public void hideDeleteBtn(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setOnItemForScanningINtoForChooseProduct(onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct) {
        this.onItemForScanningINtoForChooseProduct = onItemForScanningINtoForChooseProduct;
    }
}
