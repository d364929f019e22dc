/*
 * Binds one row per product of a scanned sales order being edited, with editable unit price and
 * quantity, a row total and a nested list of scanned codes. Here the quantity is its own bean
 * value (num) rather than the code count. saveDataToBean attaches a TextWatcher to the price field
 * and another to the quantity field. Either edit writes into the bean, recomputes the total as
 * price times quantity and asks the registered listener to re-sum the order. Restricted items
 * (isRestrice) keep quantity locked and pass the flag to the inner code list. isShow makes every
 * row read-only and is read at bind time.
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class SalesOrderAddForScanningEditAdapter extends SuperAdapter<SalesOrderAddForScanningBean> {
    private final Context context;
    /**
     * When true, rows are read-only: the delete icon is hidden and the price and quantity fields
     * are disabled, including in inner code lists built after it is set.
     */
    private boolean isShow = false;

    public SalesOrderAddForScanningEditAdapter(Context context, List<SalesOrderAddForScanningBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SalesOrderAddForScanningBean item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getProduct().getName());
        EditText numText = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        // This recycled view's old quantity watcher is removed before new text goes in, so filling
        // the field cannot write into the item it showed before.
        if (numText.getTag() instanceof TextWatcher) {
            numText.removeTextChangedListener((TextWatcher) numText.getTag());
        }
        if(item.getProduct().getCodeList()==null){
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, "0");
        }else{
            // With a code list present the stored quantity is shown, and with none, "0".
            // saveDataToBean later sets this field to item.getNum() again before attaching its
            // watcher.
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, item.getNum() + "");
        }
        holder.setText(R.id.tv_item_sales_order_add_for_scanning_all_price, item.getAllPrice());
        InputFilter[] filters = {new CashierInputFilter()};
        EditText editText = holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        editText.setFilters(filters);
        EditText editText2 = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        // Both fields share one filter array holding a single CashierInputFilter instance.
        editText2.setFilters(filters);
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, position);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mClick);
        saveDataToBean(item, holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice),holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));
        // Each field gets its own watcher, kept in its own tag. Both write to the same total view,
        // so an edit in either refreshes it.
        saveDataToBean(item, holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num),holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));

        /**
         * 如果里面有数据，展示，否则不展示
         */
        if(item.getProduct().getCodeList()==null ||
                item.getProduct().getCodeList().size()==0){
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        }else{
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            // The restricted flag is passed to the inner adapter as its pesticide flag, which
            // changes how it shows each code.
            initInnerAdapter(holder.findViewById(R.id.lv_inner_listview), item.getProduct().getCodeList(),item.isRestrice());
        }

        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, false);
            holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, true);
            // Restricted items keep their quantity locked even when the list is editable; their
            // price stays editable.
            if(!item.isRestrice()){
                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, true);
            }else{
                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);
            }
        }
        //规格
        holder.setText(R.id.tv_item_scannint_into_choose_product_specification, item.getProduct().getSpecification());
        //单价
            holder.setText(R.id.et_item_sales_order_add_for_scanning_eachPrice, item.getEachPrice());

    }

    /**
     * Receives delete taps and requests to re-sum totals; mClick and both watchers call it
     * directly, so it must be set before the list shows rows.
     */
    public onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter;
    public void setOnItemDeleteForSalesOrderAddForScanningAdapter(SalesOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter) {
        this.onItemDeleteForSalesOrderAddForScanningAdapter = onItemDeleteForSalesOrderAddForScanningAdapter;
    }

    /**
     * The first callback gets the bound position of a tapped delete icon; the second is a signal,
     * sent after any price or quantity change, to recompute totals across rows.
     */
    public interface onItemDeleteForSalesOrderAddForScanningAdapter {
        void onDelteItemForChooseProcuct(int position);
        void onStatisticsAllPriceForChooseProduct();
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read back from the tag set on the icon at its last bind.
            int position = (int) v.getTag();
            onItemDeleteForSalesOrderAddForScanningAdapter.onDelteItemForChooseProcuct(position);
        }
    };

    /**
     * 输入实时更新数据
     */
    private void saveDataToBean(SalesOrderAddForScanningBean item, EditText et_item_wholeSaler_add, TextView textView) {

        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        // The field's view id decides which bean value it mirrors. Its text is filled before the
        // new watcher goes on, so filling it does not trigger a recalculation.
        if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
            et_item_wholeSaler_add.setText(item.getEachPrice() + "");
        }else if (R.id.tv_item_sales_order_add_for_scanning_num == et_item_wholeSaler_add.getId()){
            et_item_wholeSaler_add.setText(item.getNum());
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
                // An empty field stores "" in the bean, so the bean matches what is shown instead
                // of keeping the last value.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice("");
                    }else if(et_item_wholeSaler_add.getId() == R.id.tv_item_sales_order_add_for_scanning_num){
                        item.setNum("");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice(s.toString());
                    }else if(et_item_wholeSaler_add.getId() == R.id.tv_item_sales_order_add_for_scanning_num){
                        item.setNum(s.toString());
                    }
                }
                // Quantity is num only while the code list is non-null and num is non-empty,
                // otherwise "0"; an empty price also counts as "0". Example: price "3" and
                // quantity "4" give 3 × 4 = 12, stored and shown as "12.0" because the product
                // goes through doubleValue.
                String codeList = (item.getProduct().getCodeList()!=null && !TextUtils.isEmpty(item.getNum()))?String.valueOf(item.getNum()):"0";
                String eachPrice = (!TextUtils.isEmpty(item.getEachPrice()))?item.getEachPrice():"0";
                // A price of "." or "-" counts as 0; such a quantity makes the BigDecimal
                // constructor throw.
                BigDecimal bigDecimal1;
                try {
                    bigDecimal1 = new BigDecimal(eachPrice);
                } catch (NumberFormatException e) {
                    bigDecimal1 = BigDecimal.ZERO;
                }
                BigDecimal bigDecimal2 = new BigDecimal(codeList);
                BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
                item.setAllPrice(String.valueOf(bigDecimal3.doubleValue()));
                textView.setText(item.getAllPrice());
                onItemDeleteForSalesOrderAddForScanningAdapter.onStatisticsAllPriceForChooseProduct();
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this field can find and remove it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    /**
     * 初始化内部条码列表
     */
    private void initInnerAdapter(RecyclerView lv, List<String> itemXX, boolean isPestcide) {
        // isShow is fixed when the inner adapter is built, so a later isShow call reaches only
        // inner lists built by later binds.
        SalesOrderAddForScanningInnerAdapter innerXAdapter = new SalesOrderAddForScanningInnerAdapter(
                context,
                itemXX,
                R.layout.jxc_item_code,
                isShow);
        innerXAdapter.setPesticide(isPestcide);
        LinearLayoutManager mLayoutAdPic = new LinearLayoutManager(context);
        lv.setLayoutManager(mLayoutAdPic);
        lv.setHasFixedSize(true);
        lv.setNestedScrollingEnabled(false);
        lv.setAdapter(innerXAdapter);
    }


    /**
     * Sets read-only mode. onBind reads the flag, so the change shows only when rows are bound
     * again.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }
}
