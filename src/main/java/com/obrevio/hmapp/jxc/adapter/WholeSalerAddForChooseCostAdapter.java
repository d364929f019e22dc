/*
 * Lists chosen cost entries, each with a name, an editable price field and a delete icon. Typing
 * in a field writes the price straight into that row's bean, copies it into the bean's total and
 * asks the host to recount, while a delete tap reports the row position to the host. A read-only
 * mode set through isShowData hides the delete icon and disables the field, and it takes effect as
 * rows are bound again.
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

public class WholeSalerAddForChooseCostAdapter extends SuperAdapter<ChooseCostBean> {
    private List<ChooseCostBean> items;
    private final Context context;
    private boolean isShow = false;

    public WholeSalerAddForChooseCostAdapter(Context context, List<ChooseCostBean> items, final int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseCostBean item) {
        holder.setText(R.id.tv_item_wholesale_add_choose_cost_name, item.getName());
        EditText et_item_wholeSaler_add = (EditText) holder.findViewById(R.id.et_item_wholesale_add_choose_cost_count);
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mOnClick);
        // The filter is set again on every bind, replacing whatever filters a reused field
        // carried.
        InputFilter[] filters = {new CashierInputFilter()};
        et_item_wholeSaler_add.setFilters(filters);
        saveDataToBean(item, et_item_wholeSaler_add);
        holder.setText(R.id.et_item_wholesale_add_choose_cost_count, item.getEachPrice());

        // Read-only mode removes the icon from the layout and disables the field; the else branch
        // restores both, which reused rows need.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_cost_count, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_cost_count, true);
        }
    }

    /**
     * Only stores the flag; rows already on screen change once they are bound again.
     */
    public void isShowData(boolean b) {
        isShow = b;
    }

    // 删除
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onDelteItemForChooseCost.onDelteItemForChooseCost(position);
        }
    };


    private void saveDataToBean(final ChooseCostBean item, final EditText et_item_wholeSaler_add) {
        // A reused EditText still carries, in its tag, the watcher of the bean it showed before;
        // removing it stops edits here from being written into that other bean.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_cost_count) {
            // The field is filled before the new watcher is attached, so showing the stored price
            // does not fire it or call the host.
            et_item_wholeSaler_add.setText(item.getEachPrice() + "");
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field stores an empty price rather than keeping the last value.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_cost_count) {
                        item.setEachPrice("");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_cost_count) {
                        item.setEachPrice(editable.toString());
                    }
                }
                // 计算总价
                String price = "0";
                if (!TextUtils.isEmpty(item.getEachPrice()))
                    price = item.getEachPrice();
                // The total equals the price alone, with an empty price read as zero: typing 12.5
                // stores 12.5 in both, and clearing the field stores an empty price and a total of
                // 0.
                item.setAllPrict(String.valueOf(price));  // 设定总价

                // Lets the host sum totals across rows after every keystroke.
                onDelteItemForChooseCost.onStatisticsAllPriceForChooseCost();

            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    public OnItemClickForChooseCostAdapter onDelteItemForChooseCost;

    /**
     * Host callbacks: one for delete by position, one to recount totals after a price edit.
     */
    public interface OnItemClickForChooseCostAdapter {
        void onDelteItemForChooseCost(int position);

        void onStatisticsAllPriceForChooseCost();
    }

    public void setOnDelteItemForChooseCost(OnItemClickForChooseCostAdapter onDelteItemForChooseCost) {
        this.onDelteItemForChooseCost = onDelteItemForChooseCost;
    }

}
