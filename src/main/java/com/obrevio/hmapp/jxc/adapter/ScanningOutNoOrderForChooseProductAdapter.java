/*
 * Binds chosen products to rows where the user types an amount and a unit price, and writes each
 * edit straight back into that row's ChooseProductBean. Rows reuse their EditTexts, so
 * saveDataToBean removes the watcher left by the previous bind, fills the field from the item, and
 * only then attaches a watcher for the current item. Taps on the delete icon and the unit text go
 * through one shared onClickListener to onItemClick and onChooseUnit. hideDeleteBtn gives rows a
 * read-only look on their next bind.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScanningOutNoOrderForChooseProductAdapter extends SuperAdapter<ChooseProductBean> {
    private final List<ChooseProductBean> items;
    /**
     * When true, rows are bound with the delete icon gone and the amount, price and unit views
     * disabled; set through hideDeleteBtn.
     */
    boolean isHidden = false;

    public ScanningOutNoOrderForChooseProductAdapter(Context context, List<ChooseProductBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getData().getSpecification());
        // Both clickable views carry the bind-time position as their tag, which onClickListener
        // unboxes to report the row.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setTag(R.id.tv_item_scannint_into_choose_product_remaining_amount, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setOnClickListener(R.id.tv_item_scannint_into_choose_product_remaining_amount, onClickListener);
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getUnit());
        EditText priceET = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
        // setFilters replaces the whole filter array, so rebinding does not stack filters on a
        // recycled price field.
        priceET.setFilters(new InputFilter[]{new CashierInputFilter()});
        EditText editText = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount);
        /*绑定参数*/
        saveDataToBean(item, priceET);
        saveDataToBean(item, editText);

        // The amount watcher is already attached at this point, so this setText fires
        // afterTextChanged and writes the same count back into the item.
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, item.getCount());

        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, !isHidden);
        holder.setEnabled(R.id.tv_item_scannint_into_choose_product_remaining_amount, !isHidden);
    }

    /**
     * 保存数据至Bean
     */
    private void saveDataToBean(final ChooseProductBean item, final EditText et_item_wholeSaler_add) {
        // A recycled field keeps the watcher of its last item in its tag; removing it first stops
        // the setText calls below from overwriting that other item's count or price.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        // The field is filled while no watcher is attached, so loading the stored value is not
        // treated as an edit.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
            et_item_wholeSaler_add.setText(""+item.getCount());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
            et_item_wholeSaler_add.setText(item.getEachtprice());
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
                // Clearing a field stores an empty count or a price of "0", so an emptied price
                // reads as zero afterwards.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        item.setCount("");
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
                        item.setEachtprice("0");
                    }
                    return;
                }
                if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                    item.setCount(s.toString());
                } else if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
                    item.setEachtprice(s.toString());
                }
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag is what lets the next bind of this view find and remove
        // it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The tag is the Integer set in onBind, so position is the layout position the row had
            // when it was last bound.
            int position = (int) v.getTag();
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemForScanningINtoForChooseProduct.onItemClick(position);
            } else if(id == R.id.tv_item_scannint_into_choose_product_remaining_amount){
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
     * Only stores the flag; rows change when they are next bound, because nothing here redraws
     * them.
     */
    public void hideDeleteBtn(boolean isHidden) {
        this.isHidden = isHidden;
    }
}
