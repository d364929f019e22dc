/*
 * Binds one row per scanned product in a sales-order scan list, showing its name, specification,
 * editable unit price, scanned code count and row total, plus a nested list of the scanned codes.
 * onBind fills the views, then saveDataToBean attaches a TextWatcher to the price field. That
 * watcher writes edits back into the bean, recomputes the row total as unit price times code
 * count, and asks the registered listener to re-sum the order. The delete icon passes the row
 * position to the same listener. isShow switches rows to read-only mode and is read at bind time.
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class SalesOrderAddForScanningAdapter extends SuperAdapter<SalesOrderAddForScanningScanBean> {
    private final Context context;
    /**
     * When true, rows are read-only: delete icons are hidden and the price field is disabled, both
     * here and in inner code lists built after it is set.
     */
    private boolean isShow = false;
    public SalesOrderAddForScanningAdapter(Context context, List<SalesOrderAddForScanningScanBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SalesOrderAddForScanningScanBean item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getResult().getProduct().getName());
        // The quantity shown is the number of scanned codes; a null list shows "0".
        if(item.getResult().getProduct().getCodeList()==null){
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, "0");
        }else{
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, item.getResult().getProduct().getCodeList().size() + "");
        }
        holder.setText(R.id.tv_item_sales_order_add_for_scanning_all_price, item.getResult().getProduct().getTotalPrice());
        InputFilter[] filters = {new CashierInputFilter()};
        EditText editText = holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        editText.setFilters(filters);
        // The position is stored on the icon at bind time and read back by mClick, so it is the
        // row's position as of its last bind.
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, position);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mClick);
        saveDataToBean(item, holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice),holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));
        /**
         * 如果里面有数据，展示，否则不展示
         */
        if(item.getResult().getProduct().getCodeList()==null ||
                item.getResult().getProduct().getCodeList().size()==0){
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        }else{
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            // Each bind builds a new inner adapter over the product's own code list, so deleting a
            // code there shrinks the list this row counts.
            initInnerAdapter(holder.findViewById(R.id.lv_inner_listview), item.getResult().getProduct().getCodeList());
        }

        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, true);
        }
        //规格
        holder.setText(R.id.tv_item_scannint_into_choose_product_specification, item.getResult().getProduct().getSpecification());
        //单价
            holder.setText(R.id.et_item_sales_order_add_for_scanning_eachPrice, item.getResult().getProduct().getEachPrice());

    }

    /**
     * Receives delete taps and requests to re-sum totals; mClick and the price watcher both call
     * it directly, so it must be set before the list shows rows.
     */
    public onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter;
    public void setOnItemDeleteForSalesOrderAddForScanningAdapter(SalesOrderAddForScanningAdapter.onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter) {
        this.onItemDeleteForSalesOrderAddForScanningAdapter = onItemDeleteForSalesOrderAddForScanningAdapter;
    }

    /**
     * The first callback gets the bound position of a tapped delete icon; the second is a signal,
     * sent after any price change, to recompute totals across rows.
     */
    public interface onItemDeleteForSalesOrderAddForScanningAdapter {
        void onDelteItemForChooseProcuct(int position);
        void onStatisticsAllPriceForChooseProduct();
    }

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            onItemDeleteForSalesOrderAddForScanningAdapter.onDelteItemForChooseProcuct(position);
        }
    };

    /**
     * 输入实时更新数据
     */
    private void saveDataToBean(SalesOrderAddForScanningScanBean item, EditText et_item_wholeSaler_add, TextView textView) {

        // Rows are recycled, so this field may still carry the watcher of the item it showed
        // before. Its tag holds that watcher, and removing it stops edits here from being written
        // into the old item.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
            // The text is filled before the new watcher goes on, so filling it does not trigger a
            // recalculation.
            et_item_wholeSaler_add.setText(item.getResult().getProduct().getEachPrice() + "");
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
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.getResult().getProduct().setEachPrice("");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.getResult().getProduct().setEachPrice(s.toString());
                    }
                }
                // Quantity is the code count, or "0" when the list is null, and an empty price
                // counts as "0". Example: price "2.5" with 3 codes gives 2.5 × 3 = 7.5, stored and
                // shown as "7.5".
                String codeList = (item.getResult().getProduct().getCodeList()!=null)?String.valueOf(item.getResult().getProduct().getCodeList().size()):"0";
                String eachPrice = (!TextUtils.isEmpty(item.getResult().getProduct().getEachPrice()))?item.getResult().getProduct().getEachPrice():"0";
                // Price text that is not a number, such as "." or "-", counts as 0.
                BigDecimal bigDecimal1;
                try {
                    bigDecimal1 = new BigDecimal(eachPrice);
                } catch (NumberFormatException e) {
                    bigDecimal1 = BigDecimal.ZERO;
                }
                BigDecimal bigDecimal2 = new BigDecimal(codeList);
                BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
                // Going through doubleValue drops the BigDecimal scale, so "2.50" times 2 is
                // stored as "5.0", not "5.00".
                item.getResult().getProduct().setTotalPrice(String.valueOf(bigDecimal3.doubleValue()));
                textView.setText(item.getResult().getProduct().getTotalPrice());
                onItemDeleteForSalesOrderAddForScanningAdapter.onStatisticsAllPriceForChooseProduct();
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    /**
     * 初始化内部条码列表
     */
    private void initInnerAdapter(RecyclerView lv, List<String> itemXX) {
        // isShow is fixed when the inner adapter is built, so a later isShow call reaches only
        // inner lists built by later binds.
        SalesOrderAddForScanningInnerAdapter innerXAdapter = new SalesOrderAddForScanningInnerAdapter(
                context,
                itemXX,
                R.layout.jxc_item_code,
                isShow);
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
