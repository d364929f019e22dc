/*
 * Lists chosen products with an editable count and unit price and a computed line total, in either
 * edit or view mode. A TextWatcher on each field writes its text into the row's result object,
 * recomputes total = price × count and asks the listener to refresh the overall sum. Each watcher
 * is stored in its EditText's tag, so rebinding a recycled row removes the old one. Delete and
 * unit taps share one click listener that reports the tagged row position. The listener must be
 * set before the first bind, because binding itself runs the watchers.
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
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 编辑和展示adapter
 */
public class CarSalesAddChooseProductAdapter extends SuperAdapter<CarSalesIntoForChooseProductBean.result> {

    /**
     * Gets delete, unit and total callbacks; mOnclick and the watchers call it without a null
     * check.
     */
    public onItemDeleteForCarSalesIntoLibrary onItemDeleteForCarSalesIntoLibrary;

    public CarSalesAddChooseProductAdapter(Context context, List<CarSalesIntoForChooseProductBean.result> items, int layoutId) {
        super(context, items, layoutId);
    }


    /**
     * 区分是查看还是编辑
     */
    private boolean isShow = false;


    /**
     * Same effect as isShow(boolean); rows change on their next bind.
     */
    public void isShowData(boolean isShow) {
        this.isShow = isShow;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesIntoForChooseProductBean.result item) {
        holder.setText(R.id.tv_item_wholesale_add_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_specification, item.getData().getSpecificationName());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_unit, item.getUnit());
        InputFilter[] filters = {new CashierInputFilter()};
        // Both tappable views carry the position from this bind, and mOnclick tells them apart by
        // view id.
        holder.setTag(R.id.tv_item_wholesale_add_choose_product_unit, layoutPosition);
        holder.setOnClickListener(R.id.tv_item_wholesale_add_choose_product_unit, mOnclick);
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, mOnclick);
        EditText et_item_wholesale_add_choose_product_count = holder.findViewById(R.id.et_item_wholesale_add_choose_product_count);
        EditText et_item_wholesale_add_choose_product_each_price = holder.findViewById(R.id.et_item_wholesale_add_choose_product_each_price);
        // Only the price field gets the cashier filter here; the count field gets none.
        et_item_wholesale_add_choose_product_each_price.setFilters(filters);
        TextView tv_item_wholesale_add_choose_product_all_price = holder.findViewById(R.id.tv_item_wholesale_add_choose_product_all_price);
        //保存数据到bean
        saveDataToBean(item, et_item_wholesale_add_choose_product_count, tv_item_wholesale_add_choose_product_all_price);
        saveDataToBean(item, et_item_wholesale_add_choose_product_each_price, tv_item_wholesale_add_choose_product_all_price);

        // Each of these two setText calls fires its field's watcher, which recomputes the line
        // total and calls onStatisticsAllPriceForChooseProduct. The total set two lines down then
        // shows that result.
        holder.setText(R.id.et_item_wholesale_add_choose_product_count, item.getCount());

        holder.setText(R.id.et_item_wholesale_add_choose_product_each_price, item.getEachtprice());
        holder.setText(R.id.tv_item_wholesale_add_choose_product_all_price, item.getAllPrict());

        // Read-only mode hides the delete container and disables count, price and the unit picker.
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
     * 保存数据到bean中
     */
    private void saveDataToBean(final CarSalesIntoForChooseProductBean.result item, final EditText et_item_wholeSaler_add, final TextView eachTextView) {
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        // The id tells the count field from the price field; text is loaded before the new watcher
        // is attached, so it is not written back.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
            et_item_wholeSaler_add.setText(item.getCount() + "");

        } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
            et_item_wholeSaler_add.setText(item.getEachtprice() + "");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An emptied count is stored as "" but an emptied price as "0"; both count as 0 in
                // the total.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
                        item.setCount("");

                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {
                        item.setEachtprice("0");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_count) {
                        item.setCount(editable.toString());
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_product_each_price) {

                        item.setEachtprice(editable.toString());
                    }

                }
                //总数量
                String allCount = "0";
                //单价
                String price = "0";
                // Example: count "3" and price "2.50" give "7.50", because BigDecimal keeps the
                // combined scale; an empty count gives "0.00".
                if (!TextUtils.isEmpty(item.getCount())) {
                    allCount = item.getCount();

                }

                if (!TextUtils.isEmpty(item.getEachtprice())) {
                    price = item.getEachtprice();

                }
                BigDecimal bigDecimal = new BigDecimal(price);
                BigDecimal bigDecimal2 = new BigDecimal(allCount);
                BigDecimal multiplyPrice = bigDecimal.multiply(bigDecimal2);
                item.setAllPrict(multiplyPrice.toPlainString());
                eachTextView.setText(item.getAllPrict());
                onItemDeleteForCarSalesIntoLibrary.onStatisticsAllPriceForChooseProduct();
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(watcher);
        // Stored so the next bind of this EditText removes it before setting new text.
        et_item_wholeSaler_add.setTag(watcher);

    }


    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Position from the tag set in onBind.
            int position = (int) view.getTag();
            int id = view.getId();

            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemDeleteForCarSalesIntoLibrary.onDelteItem(position);
            } else if (id == R.id.tv_item_wholesale_add_choose_product_unit) {
                onItemDeleteForCarSalesIntoLibrary.onChooseUnit(position);
            }
        }
    };

    public void setOnItemDeleteForCarSalesIntoLibrary(onItemDeleteForCarSalesIntoLibrary onItemDeleteForCarSalesIntoLibrary) {
        this.onItemDeleteForCarSalesIntoLibrary = onItemDeleteForCarSalesIntoLibrary;
    }

    /**
     * onDelteItem and onChooseUnit receive the tagged row position;
     * onStatisticsAllPriceForChooseProduct is called after each line total is recomputed.
     */
    public interface onItemDeleteForCarSalesIntoLibrary {
        void onDelteItem(int position);

        void onStatisticsAllPriceForChooseProduct();

        void onChooseUnit(int currPosition);

    }

    public void isShow(boolean flag) {
        isShow = flag;
    }

}
