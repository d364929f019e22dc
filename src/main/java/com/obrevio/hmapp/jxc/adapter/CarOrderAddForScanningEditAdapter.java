/*
 * Lists scanned products for editing. Each row shows name, specification, unit price, quantity and
 * line total, plus an inner list of the product's scanned codes. A TextWatcher writes price and
 * quantity edits straight back into the row's CarSalesBean, recomputes the line total and asks the
 * listener to refresh the overall total. Each watcher is kept in its EditText's tag, so a recycled
 * row drops the previous item's watcher before new text is set. The listener must be set before
 * the first bind, and isShow switches rows bound after it to read-only.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 编辑产品adapter
 */
public class CarOrderAddForScanningEditAdapter extends SuperAdapter<CarSalesBean> {
    private final Context context;
    /**
     * Receives delete taps and total-refresh requests; both mClick and the watchers call it
     * without a null check.
     */
    public onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter;

    public CarOrderAddForScanningEditAdapter(Context context, List<CarSalesBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    /**
     * Read-only flag; rows pick it up on their next bind, and it is also handed to each inner code
     * adapter.
     */
    private boolean isShow = false;

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesBean item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getName());
        EditText numText = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        // A recycled EditText still holds the watcher for its previous item; removing it first
        // stops the text set below from overwriting that item's quantity.
        if (numText.getTag() instanceof TextWatcher) {
            numText.removeTextChangedListener((TextWatcher) numText.getTag());
        }
        if (item.getCodeList() == null) {
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, "0");

        } else {
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, item.getNums() + "");

        }
        holder.setText(R.id.tv_item_sales_order_add_for_scanning_all_price, item.getAllPrice());
        InputFilter[] filters = {new CashierInputFilter()};
        EditText et_item_sales_order_add_for_scanning_eachPrice = holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        et_item_sales_order_add_for_scanning_eachPrice.setFilters(filters);
        EditText tv_item_sales_order_add_for_scanning_num = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        tv_item_sales_order_add_for_scanning_num.setFilters(filters);

        // The position from this bind is stored on the delete icon, and mClick reads it back.
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mClick);
        //保存价格
        saveDataToBean(item, et_item_sales_order_add_for_scanning_eachPrice, holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));

        //保存数量
        saveDataToBean(item, tv_item_sales_order_add_for_scanning_num, holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));

        RecyclerView lv_innerListView = holder.findViewById(R.id.lv_inner_listview);
        // The inner code list appears only when the item has at least one code; a new inner
        // adapter is built on each bind.
        if (item.getCodeList() == null) {
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);

        } else {
            if (item.getCodeList().size() == 0) {
                holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);

            } else {
                holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);

                initInnerAdapter(lv_innerListView, item.getCodeList());
            }
        }


        if (isShow) {

            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, false);
            holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);

        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, true);
            // A restricted item keeps its quantity locked even in edit mode, while its price stays
            // editable.
            if (!item.isRestrice()) {
                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, true);

            } else {

                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);
            }
        }

        holder.setText(R.id.tv_item_scannint_into_choose_product_specification, item.getSpecification());

        // The price watcher is attached by now, so this setText runs it: the line total is
        // recomputed and the listener's total refresh is called on every bind.
        holder.setText(R.id.et_item_sales_order_add_for_scanning_eachPrice, item.getEachPrice());


    }

    /**
     * 保存数据到bean中
     */
    private void saveDataToBean(final CarSalesBean item, final EditText et_item_wholeSaler_add, final TextView tv) {
        // One method serves both fields: the EditText's id decides whether its text is the price
        // or the quantity, and tv is the line-total view it updates.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        // Text is loaded before the new watcher is added, so loading the stored value does not
        // write back into the bean.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
            et_item_wholeSaler_add.setText(item.getEachPrice() + "");

        } else if (R.id.tv_item_sales_order_add_for_scanning_num == et_item_wholeSaler_add.getId()) {
            et_item_wholeSaler_add.setText(item.getNums());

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

                // An emptied field stores an empty string, which the total below then treats as 0.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice("");

                    } else if (et_item_wholeSaler_add.getId() == R.id.tv_item_sales_order_add_for_scanning_num) {
                        item.setNums("");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice(editable.toString());
                    } else if (et_item_wholeSaler_add.getId() == R.id.tv_item_sales_order_add_for_scanning_num) {

                        item.setNums(editable.toString());
                    }

                }
                //总数量
                String allCount = "0";
                //单价
                String price = "0";
                // Quantity counts only when the item has a code list; with a null code list the
                // total is 0 whatever is typed.
                if (item.getCodeList() != null && !TextUtils.isEmpty(item.getNums())) {
                    allCount = String.valueOf(item.getNums());

                }

                if (!TextUtils.isEmpty(item.getEachPrice())) {
                    price = item.getEachPrice();

                }
                // A price that is not a number, such as ".", counts as 0; such a quantity throws
                // here. Example: 2.5 times 4 gives 10.0.
                BigDecimal bigDecimal;
                try {
                    bigDecimal = new BigDecimal(price);
                } catch (NumberFormatException e) {
                    bigDecimal = BigDecimal.ZERO;
                }
                BigDecimal bigDecimal2 = new BigDecimal(allCount);
                double multiplyPrice = bigDecimal.multiply(bigDecimal2).doubleValue();
                item.setAllPrice(BigDecimal.valueOf(multiplyPrice).toPlainString());
                tv.setText(item.getAllPrice());
                // Runs on every keystroke and on every bind-time setText, so the listener is asked
                // to refresh the overall total each time.
                onItemDeleteForSalesOrderAddForScanningAdapter.onStatisticsAllPriceForChooseProduct();
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this view can remove it before setting new text.
        et_item_wholeSaler_add.setTag(watcher);

    }

    /**
     * 内部adapter
     */
    private void initInnerAdapter(RecyclerView lv_innerListView, List<String> codeList) {
        // The inner adapter takes isShow at creation, so a changed flag reaches the codes only
        // when the row is bound again.
        final SalesOrderAddForScanningInnerAdapter innerAdapter = new SalesOrderAddForScanningInnerAdapter(context, codeList, R.layout.jxc_item_code, isShow);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        lv_innerListView.setLayoutManager(layoutManager3);
        lv_innerListView.setHasFixedSize(true);
        // The inner list does not scroll by itself, so the outer list scrolls the whole row.
        lv_innerListView.setNestedScrollingEnabled(false);
        lv_innerListView.setAdapter(innerAdapter);
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tag set in onBind: the row position from that bind.
            final int position = (int) view.getTag();

            onItemDeleteForSalesOrderAddForScanningAdapter.onDelteItemForChooseProcuct(position);
        }
    };

    public void setOnItemDeleteForSalesOrderAddForScanningAdapter(CarOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter) {
        this.onItemDeleteForSalesOrderAddForScanningAdapter = onItemDeleteForSalesOrderAddForScanningAdapter;
    }

    /**
     * onDelteItemForChooseProcuct receives the tagged row position;
     * onStatisticsAllPriceForChooseProduct is called after each line total is recomputed.
     */
    public interface onItemDeleteForSalesOrderAddForScanningAdapter {
        void onDelteItemForChooseProcuct(int position);

        void onStatisticsAllPriceForChooseProduct();
    }

    /**
     * Takes effect only for rows bound after the call, so the list needs a refresh to show it.
     */
    public void isShow(boolean flag) {
        isShow = flag;
    }
}
