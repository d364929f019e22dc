/*
 * Lists chosen products in a stock form where the user types an amount per product; rows show the
 * name, stock from Utils.roundingData2, the bean's current surplus and the specification. While
 * the rows are editable, saveDataToBean ties the amount EditText to its item through a TextWatcher
 * kept in the view's tag. Typing then writes incoming_storage into the bean and refreshes the
 * surplus label, and getItems hands the same list back so the caller can read those amounts.
 * hideDeleteBtn switches later binds to read-only, and delete clicks reach the registered listener
 * with the row position.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningIntoForChooseProductAdapter extends SuperAdapter<ScanningIntoDetailsBean.ProductList> {

    /**
     * Read only at bind time: when true, rows drop the amount watcher, hide delete and disable the
     * amount field.
     */
    boolean isHidden = false;
    private final List<ScanningIntoDetailsBean.ProductList> items;
    /**
     * Must be set before a delete icon is clicked, since the click handler calls it without a null
     * check.
     */
    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    public ScanningIntoForChooseProductAdapter(Context context, List<ScanningIntoDetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoDetailsBean.ProductList list) {
        String packNum = Utils.roundingData2(list.getData().getSurplusStorageNumber(), list.getData().getCapacity());
        //出库——仓库剩余库存数量
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, list.getData().getProductName());
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, packNum + list.getData().getPackingUnit());
        //出库——本次出入库剩余
        holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, list.getData().getCurrentSurplusStorageNumber() + list.getData().getPackingUnit());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_unit, list.getData().getSpecification());
        if (layoutPosition != items.size() - 1) {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.GONE);
        }
        // Either branch detaches the watcher the recycled EditText carries from its last item; in
        // the editable branch saveDataToBean then attaches one for this item.
        if (!isHidden) {
            saveDataToBean(layoutPosition, list, (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount),
                    (TextView) holder.findViewById(R.id.et_item_scannint_into_choose_product_the_remaining_amount));
        } else {
            EditText amount = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount);
            if (amount.getTag() instanceof TextWatcher) {
                amount.removeTextChangedListener((TextWatcher) amount.getTag());
            }
        }
        // In editable mode this item's watcher is already attached, so this setText runs
        // afterTextChanged and writes the shown value back into the same bean and label.
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, list.getData().getIncoming_storage());
        // The position stored here is what onClickListener reads when the icon is clicked.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        //隐藏时不显示删除按钮
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        //设置输入框是否可输入
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        //设置单元规格名称
        holder.setText(R.id.tv_scanning_into_capacity, list.getData().getSpecification());
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    private void saveDataToBean(int position, final ScanningIntoDetailsBean.ProductList item, final EditText et_item_wholeSaler_add,
                                final TextView textView) {
        // Drops the watcher kept in the tag, if any. The field is then filled from the bean before
        // the new watcher is added, so filling it does not write back.
        if (!(et_item_wholeSaler_add.getTag() instanceof TextWatcher)) {
        } else {
            TextWatcher textWatcher = (TextWatcher) et_item_wholeSaler_add.getTag();
            et_item_wholeSaler_add.removeTextChangedListener(textWatcher);
        }

        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
            et_item_wholeSaler_add.setText(item.getData().getIncoming_storage() + "");
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            //生成字符串观察
            public void afterTextChanged(Editable s) {
                //如果输入的的为空
                if (TextUtils.isEmpty(s)) {
                    //如果像要输入的为数量
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        // Clearing the field stores an empty string as the amount, then refreshes
                        // the surplus label.
                        item.getData().setIncoming_storage("");
                        //本次剩余库存数量
                        textView.setText(item.getData().getCurrentSurplusStorageNumber() + item.getData().getPackingUnit());
                    }
                } else {//输入订单中的数量，设置输入框里面的当前剩余库存数量例如 20(件）
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        // Any non-empty text is stored as typed, with no numeric check in this
                        // adapter, and the label is rebuilt from the bean right after.
                        item.getData().setIncoming_storage(s.toString());
                        //本次订单剩余
                        textView.setText(item.getData().getCurrentSurplusStorageNumber() + item.getData().getPackingUnit());
                    }
                }
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag is what lets the next bind of this view find and remove
        // it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    public void setOnItemForScanningINtoForChooseProduct(onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct) {
        this.onItemForScanningINtoForChooseProduct = onItemForScanningINtoForChooseProduct;
    }

    /**
     * Returns the same list given to the constructor, so the caller can see the amounts written by
     * the watchers.
     */
    public List<ScanningIntoDetailsBean.ProductList> getItems() {
        return items;
    }
}
