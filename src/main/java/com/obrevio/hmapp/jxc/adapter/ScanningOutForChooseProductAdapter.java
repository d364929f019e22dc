/*
 * Binds outbound product rows and, while editing is allowed, writes each typed outbound amount
 * back into the row's bean. onBind fills the name, remaining and current-surplus texts and hides
 * the divider on the last row. It then either attaches a TextWatcher through saveDataToBean or,
 * when isHidden is set, removes the one left on a recycled EditText. Each watcher is kept in its
 * EditText's tag so the next bind can remove it before wiring the new item. Delete taps carry the
 * row position in the button's tag and go to the listener given to
 * setOnItemForScanningINtoForChooseProduct.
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
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 选择商品列表
 */
public class ScanningOutForChooseProductAdapter extends SuperAdapter<ScanningOutdetailsBean.ProductList> {

    /**
     * Kept so onBind can compare layoutPosition with its size to find the last row.
     */
    private final List<ScanningOutdetailsBean.ProductList> items;

    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    /**
     * When true, rows bind read-only: delete is hidden, the amount field is disabled and no
     * watcher is attached. It is read at each bind, so it affects only rows bound after it
     * changes.
     */
    boolean isHidden = false;

    public ScanningOutForChooseProductAdapter(Context context, List<ScanningOutdetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutdetailsBean.ProductList item) {
        // Text for the remaining-amount view: roundingData2 of the surplus storage number and
        // capacity, followed below by the packing unit.
        String s = Utils.roundingData2(item.getData().getSurplusStorageNumber(), item.getData().getCapacity());

        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getData().getProductName());
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, s + item.getData().getPackingUnit());
        holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, item.getData().getCurrentSurplusStorageNumber() + item.getData().getPackingUnit());

        holder.setText(R.id.tv_name, "应出库数量");
        holder.setText(R.id.tv_name2, "出库数量");


        // Only the last row (position size - 1) hides its separator; with three items, positions 0
        // and 1 show it and position 2 does not.
        if (!(layoutPosition == items.size() - 1)) {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_item_scanningt_into_for_product_line, View.GONE);
        }

        if (!isHidden) {
            saveDataToBean(layoutPosition, item, (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount), (TextView) holder.findViewById(R.id.et_item_scannint_into_choose_product_the_remaining_amount));
        } else {
            // A read-only row must drop a watcher left from an earlier editable bind, or the
            // amount set below would be written into whichever item that watcher captured.
            // Clearing the tag keeps it from being removed a second time.
            EditText amountText = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount);
            if (amountText.getTag() instanceof TextWatcher) {
                amountText.removeTextChangedListener((TextWatcher) amountText.getTag());
                amountText.setTag(null);
            }
        }

        holder.setText(R.id.et_item_scannint_into_choose_product_amount, item.getData().getIncoming_storage());

        // onClickListener reads this position tag back, so it is refreshed on every bind to follow
        // recycling.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setText(R.id.tv_scanning_into_capacity, item.getData().getSpecification());

    }

    /**
     * Only stores the flag; rows already on screen keep their state until they are bound again.
     */
    public void hideDeleteBtn(boolean hideDelete) {
        isHidden = hideDelete;
    }

    /**
     * Rewires editText to item: it detaches the watcher from the previous bind, fills the field
     * from incoming storage, then attaches a fresh watcher and records it in the tag. Removing
     * first matters because recycled views keep their watchers, and a stale one would go on
     * writing another row's bean.
     */
    private void saveDataToBean(final int position, final ScanningOutdetailsBean.ProductList item, final EditText editText, final TextView et_item_scannint_into_choose_product_the_remaining_amount) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // Only the amount field is filled here; for any other id the text is left as it is, but a
        // watcher is still attached.
        switch (editText.getId()) {

            case R.id.et_item_scannint_into_choose_product_amount://入库数量
                // Filled before the new watcher exists, so this initial text is not written back
                // to the bean.
                editText.setText("" + (item.getData().getIncoming_storage()));
                break;
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores "" instead of keeping the previous value. Both branches
                // then redisplay getCurrentSurplusStorageNumber plus the packing unit, so the
                // surplus view shows whatever that getter returns after the store.
                if (TextUtils.isEmpty(s)) {
                    switch (editText.getId()) {
                        case R.id.et_item_scannint_into_choose_product_amount://入库数量
                            item.getData().setIncoming_storage("");
                            et_item_scannint_into_choose_product_the_remaining_amount.setText(item.getData().getCurrentSurplusStorageNumber() + item.getData().getPackingUnit());

                            break;

                    }
                } else {
                    switch (editText.getId()) {
                        case R.id.et_item_scannint_into_choose_product_amount://入库数量
                            item.getData().setIncoming_storage(s.toString());
                            et_item_scannint_into_choose_product_the_remaining_amount.setText(item.getData().getCurrentSurplusStorageNumber() + item.getData().getPackingUnit());
                            break;
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    /**
     * Shared by all rows; the clicked view's tag holds the position set in onBind, so tapping row
     * 2's delete calls onItemClick(2). The listener is called without a check, so it must be set
     * before any tap.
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


    /**
     * Callback for row actions; onItemClick receives the position of the tapped delete button.
     */
    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int position);

        void onDataBinding(int position, String amount);
    }
}
