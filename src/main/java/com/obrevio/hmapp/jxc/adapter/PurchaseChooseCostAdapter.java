/*
 * Edits the per-item cost of chosen charge items, one row each with a name, an amount field and a
 * delete button. Each bind attaches a fresh TextWatcher to the amount field. The watcher writes
 * typed text back into the bound ChooseCostBean and asks the callback to recompute the total. The
 * delete button reports the row position through onDelteItem, and a read-only flag set via
 * isShowData hides delete and disables the field.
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
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 收费项成本
 *
 */

public class PurchaseChooseCostAdapter extends SuperAdapter<ChooseCostBean> {
    private final Context context;
    private List<ChooseCostBean> items;
    /**
     * True means read-only; false, the default, allows editing and deleting.
     */
    private boolean isShow = false;


    public PurchaseChooseCostAdapter(Context context, List<ChooseCostBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseCostBean item) {
        holder.setText(R.id.tv_item_purchase_add_choose_cost_name, item.getName());
        EditText editText = (EditText) holder.findViewById(R.id.et_item_purchase_add_choose_cost_count);
        holder.setTag(R.id.iv_item_purchase_add_choose_cost_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_purchase_add_choose_cost_delete, mOnClick);
        editText.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Must run before the text is set on the next line, so the recycled field no longer has
        // the previous item's watcher. The new watcher then fires for that setText, storing "0"
        // into an empty price and calling onStatisticsAllPriceForChooseCost on every bind.
        saveDataToBean(item, editText);
        // Assumes eachPrice is non-null, since isEmpty is called on it; an empty price is
        // displayed as 0.
        holder.setText(R.id.et_item_purchase_add_choose_cost_count, item.getEachPrice().isEmpty() ? "0" : item.getEachPrice());
        if (isShow) {
            holder.setVisibility(R.id.iv_item_purchase_add_choose_cost_delete, View.GONE);
            holder.setEnabled(R.id.et_item_purchase_add_choose_cost_count, false);
        } else {
            holder.setVisibility(R.id.iv_item_purchase_add_choose_cost_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_purchase_add_choose_cost_count, true);

        }
    }

    public void isShowData(boolean isShow) {
        // Only stores the flag; rows already on screen change only after the caller refreshes the
        // adapter.
        this.isShow = isShow;
    }

    private void saveDataToBean(final ChooseCostBean item, final EditText editText) {
        // The field's own view tag holds its current watcher, separate from the position tag set
        // on the delete button.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        if (editText.getId() == R.id.et_item_purchase_add_choose_cost_count) {
            // This text is set while no watcher is attached, so the write reaches neither the bean
            // nor the callback.
            editText.setText(item.getEachPrice() + "");
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    if (editText.getId() == R.id.et_item_purchase_add_choose_cost_count) {
                        item.setEachPrice("");
                    }
                } else {
                    if (editText.getId() == R.id.et_item_purchase_add_choose_cost_count) {
                        item.setEachPrice(s.toString());
                    }
                }
                // allPrict mirrors the entered price, or "0" when the field is empty; after typing
                // 12.5, both fields hold 12.5.
                String allPrice = TextUtils.isEmpty(item.getEachPrice()) ? "0" : item.getEachPrice();
                item.setAllPrict(String.valueOf(allPrice));
                if (mAdapterCallback != null) {
                    mAdapterCallback.onStatisticsAllPriceForChooseCost();
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
    /**
     * 回调点击监听
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The position comes from the tag set in onBind, so it is the layout position from
            // when the row was last bound.
            int position = (int) v.getTag();

            if (mAdapterCallback != null) {
                mAdapterCallback.onDelteItem(position);
            }
        }
    };
    private PurchaseChooseCostAdapterCallback mAdapterCallback;

    /**
     * 设置回调监听
     *
     */
    public void setPurchaseChooseCostAdapterCallback(PurchaseChooseCostAdapterCallback adapterCallback) {

        mAdapterCallback = adapterCallback;
    }

    public interface PurchaseChooseCostAdapterCallback {
        /**
         * 删除数据项
         *
         */
        public void onDelteItem(int position);

        /**
         * 成本统计
         *
         */
        public void onStatisticsAllPriceForChooseCost();
    }
}
