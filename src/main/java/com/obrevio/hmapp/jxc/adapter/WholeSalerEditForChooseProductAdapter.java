/*
 * Binds each chosen product in an editable wholesale list to a row where the user enters a count
 * and a unit price and sees their product as the line total. Edits flow back through per-field
 * text watchers into the ChooseProductBean, which stores every value as a string. Each edit
 * recomputes the bean's total, shows it, and asks the registered callback to re-sum the page.
 * Delete and unit-choice taps go through one shared click listener to the same callback. A
 * read-only flag hides deletion and disables editing when rows are next bound.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class WholeSalerEditForChooseProductAdapter extends SuperAdapter<ChooseProductBean> {

    /**
     * Read-only mode flag, read only in onBind, so a change shows on a row only when that row is
     * bound again.
     */
    private boolean isShow = false;
    public WholeSalerEditForChooseProductAdapter(Context context, List<ChooseProductBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_wholesale_add_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_unit, item.getUnit());
        // The position is stored as the tag so the shared listener can tell which row was tapped;
        // it is the position at bind time.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, mOnclick);
        // Only the unit price field gets this filter; the count field is left without one.
        InputFilter[] filters = {new CashierInputFilter()};
        holder.setTag(R.id.tv_item_wholesale_add_choose_product_unit, layoutPosition);
        holder.setOnClickListener(R.id.tv_item_wholesale_add_choose_product_unit, mOnclick);
        EditText et_item_wholeSaler_add_count =  (EditText)holder.findViewById(R.id.et_item_wholesale_add_choose_product_count);
        EditText et_item_wholeSaler_add_eachprict =  (EditText)holder.findViewById(R.id.et_item_wholesale_add_choose_product_each_price);
        et_item_wholeSaler_add_eachprict.setFilters(filters);
        TextView tv_item_wholeSaler_add_allprict = (TextView)holder.findViewById(R.id.tv_item_wholesale_add_choose_product_all_price);
        // Both watchers write the same total view, so editing either field refreshes the line
        // total.
        saveDataToBean(item,et_item_wholeSaler_add_count, tv_item_wholeSaler_add_allprict);
        saveDataToBean(item,et_item_wholeSaler_add_eachprict, tv_item_wholeSaler_add_allprict);
        holder.setText(R.id.et_item_wholesale_add_choose_product_count, item.getCount());
        holder.setText(R.id.et_item_wholesale_add_choose_product_each_price,item.getEachtprice());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_all_price, item.getAllPrict());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_specification, item.getData().getSpecification());

        // Read-only rows hide the delete area and disable both inputs and the unit picker. The
        // else branch restores them because a recycled row may still carry the previous item's
        // state.
        if (isShow) {
            holder.setVisibility(R.id.rl_delete, View.GONE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_count, false);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_each_price, false);
            holder.setEnabled(R.id.tv_item_wholesale_add_choose_product_unit, false);
        }else {
            holder.setVisibility(R.id.rl_delete,View.VISIBLE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_count,true);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_each_price,true);
            holder.setEnabled(R.id.tv_item_wholesale_add_choose_product_unit,true);
        }
    }

    /**
     * Only stores the flag; rows change when they are next bound.
     */
    public void isShowData(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Shared by every row's delete icon and unit text; it dispatches by view id and reads the row
     * position from the tag. The callback field is used without a null check, so it must be
     * registered before any tap.
     */
    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            int id = v.getId();
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemDeleteForWholeSalerAdd.onDelteItemForChooseProcuct(position);
            } else if (id == R.id.tv_item_wholesale_add_choose_product_unit) {
                onItemDeleteForWholeSalerAdd.onChooseUnit(position);
            }
        }
    };

    /**
     * Attaches one watcher per input and keeps it in the view's tag. A recycled view can then drop
     * the watcher of the item it showed before, so this row's edits are not written into that
     * item.
     */
    private void saveDataToBean(ChooseProductBean item, EditText et_item_wholeSaler_add, TextView tv_item_wholeSaler_add_allprict) {
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }

        // The text is set while no watcher is attached, so filling the field does not itself count
        // as an edit.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
            et_item_wholeSaler_add.setText(item.getCount() + "");
        } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
            et_item_wholeSaler_add.setText(item.getEachtprice() + "");
        }

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//进这个方法之前必须走上面两个方法

                // An emptied count is stored as an empty string, while an emptied price is stored
                // as "0"; the total step below treats an empty count as 0 as well.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
                        item.setCount("");
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
                        item.setEachtprice("0");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
                        item.setCount(s.toString());
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
                        item.setEachtprice(s.toString());
                    }
                }

                String count = "0";
                String price = "0";

                if (!TextUtils.isEmpty(item.getCount())) {
                    count = item.getCount();
                }

                if (!TextUtils.isEmpty(item.getEachtprice())) {
                    price = item.getEachtprice();
                }
                // Example: price "2.5" and count "4" give 10.0, stored as "10.0"; a cleared count
                // gives "0.0". Text that is not a decimal makes BigDecimal throw
                // NumberFormatException.
                item.setAllPrict(BigDecimal.valueOf(new BigDecimal(price).multiply(new BigDecimal(count)).doubleValue()).toPlainString());//数量X价格
                tv_item_wholeSaler_add_allprict.setText(item.getAllPrict());

                // Runs on every change in either field, so the host total stays in step; like the
                // click listener, it needs the callback to be set.
                onItemDeleteForWholeSalerAdd.onStatisticsAllPriceForChooseProduct();//用于计算页面的总价格，进行汇总
            }
        };

        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        et_item_wholeSaler_add.setTag(textWatcher);
    }





    /**
     * Receiver for deletions, unit choices and total recalculation; it is public and can also be
     * set through the setter below.
     */
    public WholeSalerEditForChooseProductAdapter.onItemDeleteForWholeSalerAdd onItemDeleteForWholeSalerAdd;

        /**
         * Delete and unit choice receive the row position taken from the view tag. The statistics
         * call carries no arguments, so line totals are available only through the values stored
         * in the beans.
         */
        public interface onItemDeleteForWholeSalerAdd  {

            void onDelteItemForChooseProcuct(int position);

            void onStatisticsAllPriceForChooseProduct();

            void onChooseUnit(int position);

        }

        public void setOnItemDeleteForWholeSalerAdd(onItemDeleteForWholeSalerAdd onItemDeleteForWholeSalerAdd) {
            this.onItemDeleteForWholeSalerAdd = onItemDeleteForWholeSalerAdd;
        }


}
