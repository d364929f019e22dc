/*
 * Lists chosen products, each with a name, a specification, a tappable unit, editable count and
 * unit price fields, a total and a delete control. Both fields share one watcher routine: each
 * edit writes into the row's bean, recomputes total = unit price × count with BigDecimal, shows it
 * in the row and asks the host to recount. One click listener serves the delete icon and the unit
 * label, telling them apart by view id, and reports the position to the host. isShowData switches
 * rows to read-only on their next bind.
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

public class WholeSalerAddForChooseProductAdapter extends SuperAdapter<ChooseProductBean> {
    private boolean isShow = false;

    public WholeSalerAddForChooseProductAdapter(Context context, List<ChooseProductBean> items, final int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_wholesale_add_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_unit, item.getUnit());
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, mOnclick);
        // Only the unit price field gets this filter; the count field gets none here.
        InputFilter[] filters = {new CashierInputFilter()};
        // The unit label carries the position as its tag too, so the shared listener can serve it.
        holder.setTag(R.id.tv_item_wholesale_add_choose_product_unit, layoutPosition);
        holder.setOnClickListener(R.id.tv_item_wholesale_add_choose_product_unit, mOnclick);
        EditText et_item_wholeSaler_add_for_choose_product_count = (EditText) holder.findViewById(R.id.et_item_wholesale_add_choose_product_count);
        EditText et_item_wholesale_add_for_choose_product_each_price = (EditText) holder.findViewById(R.id.et_item_wholesale_add_choose_product_each_price);
        et_item_wholesale_add_for_choose_product_each_price.setFilters(filters);
        TextView tv_all_price = (TextView) holder.findViewById(R.id.tv_item_wholesale_add_choose_product_all_price);
        // Both fields share the total view, so an edit in either one refreshes it.
        saveDataToBean(item, et_item_wholeSaler_add_for_choose_product_count, tv_all_price);
        saveDataToBean(item, et_item_wholesale_add_for_choose_product_each_price, tv_all_price);

        holder.setText(R.id.et_item_wholesale_add_choose_product_count, item.getCount());
        holder.setText(R.id.et_item_wholesale_add_choose_product_each_price, item.getEachtprice());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_all_price, item.getAllPrict());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_specification, item.getData().getSpecification());

        // Read-only mode hides the whole delete area and disables count, price and unit choice;
        // the else branch restores them for reused rows.
        if (isShow) {
            holder.setVisibility(R.id.rl_delete, View.GONE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_count, false);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_each_price, false);
            holder.setEnabled(R.id.tv_item_wholesale_add_choose_product_unit, false);
        } else {
            holder.setVisibility(R.id.rl_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_count, true);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_product_each_price, true);
            holder.setEnabled(R.id.tv_item_wholesale_add_choose_product_unit, true);
        }


    }

    /**
     * Only stores the flag; rows change once they are bound again.
     */
    public void isShowData(boolean b) {
        isShow = b;
    }

    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int position = (int) view.getTag();
            // The view id tells which of the two tagged views was tapped; any other id does
            // nothing.
            int id = view.getId();
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) { // 删除
                onItemDeleteForWholeSalerAdd.onDelteItemForChooseProcuct(position);
            } else if (id == R.id.tv_item_wholesale_add_choose_product_unit) {// 选择单位
                onItemDeleteForWholeSalerAdd.onChooseUnit(position);
            }
        }
    };

    private void saveDataToBean(final ChooseProductBean item, final EditText et_item_wholeSaler_add, final TextView all_price) {
        // A reused field may still hold, in its tag, the watcher of the product it showed before;
        // removing it keeps edits from being written into that product's bean.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        // Each field is filled from its own bean value before the new watcher is attached, so
        // binding does not fire it.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
            et_item_wholeSaler_add.setText(item.getCount() + "");
        } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
            et_item_wholeSaler_add.setText(item.getEachtprice() + "");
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
                // Empty input is stored differently per field: an empty count becomes an empty
                // string, and an empty price becomes 0.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
                        item.setCount("");
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
                        item.setEachtprice("0");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) { // 数量
                        item.setCount(editable.toString());
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) { // 单价
                        item.setEachtprice(editable.toString());
                    }

                }
//                 计算总价
                String count = "0";
                String eachPrice = "0";
                if (!TextUtils.isEmpty(item.getCount()))
                    count = item.getCount();
                if (!TextUtils.isEmpty(item.getEachtprice()))
                    eachPrice = item.getEachtprice();
                // Example: count 3 and price 2.50 multiply to 7.50, which is stored and shown as
                // 7.5; an empty count with the same price gives 0.00, stored as 0.0.
                BigDecimal allPrice = new BigDecimal(eachPrice).multiply(new BigDecimal(count));
                // Stored as a double's plain string, so trailing zeros go and very precise totals
                // can show rounding.
                item.setAllPrict(BigDecimal.valueOf(allPrice.doubleValue()).toPlainString());  // 设定销售总价

                // The total view is set directly because the row is not rebound while the user
                // types.
                all_price.setText(item.getAllPrict());

                // Lets the host recount the order total after each keystroke in either field.
                onItemDeleteForWholeSalerAdd.onStatisticsAllPriceForChooseProduct();


            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag for removal at the next bind of this field.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    public onItemDeleteForWholeSalerAdd onItemDeleteForWholeSalerAdd;

    /**
     * Host callbacks for delete, total recount and unit choice; the position arguments come from
     * the view tags set in onBind.
     */
    public interface onItemDeleteForWholeSalerAdd {
        void onDelteItemForChooseProcuct(int position);

        void onStatisticsAllPriceForChooseProduct();

        void onChooseUnit(int posiotion);
    }

    public void setOnItemDeleteForWholeSalerAdd(onItemDeleteForWholeSalerAdd onItemDeleteForWholeSalerAdd) {
        this.onItemDeleteForWholeSalerAdd = onItemDeleteForWholeSalerAdd;
    }
}
