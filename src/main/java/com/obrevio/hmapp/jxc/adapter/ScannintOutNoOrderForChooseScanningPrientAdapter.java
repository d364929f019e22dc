/*
 * Binds scanning-out rows that have no source order. Each row shows the product name, the
 * specification, the scanned quantity with its base unit, an editable unit price and the non-blank
 * scanned codes in a nested RecyclerView. The price box is filtered by CashierInputFilter and
 * wired through saveDataToBean, so each edit is stored as the item's unit price. isShow is read on
 * each bind; it hides the delete icon and locks the price. Delete taps report the row position to
 * a listener typed with the callback interface of ScannintOutForChooseScanningPrientAdapter, so
 * one handler can serve both adapters.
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

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class ScannintOutNoOrderForChooseScanningPrientAdapter extends SuperAdapter<ScanningOutPrientDetailsBean.OrderDetail> {
    private final Context context;
    private boolean isShow = false;
    /**
     * Must be set before any delete tap, since onClickListener calls it without a null check.
     */
    public ScannintOutForChooseScanningPrientAdapter.onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct;

    public ScannintOutNoOrderForChooseScanningPrientAdapter(Context context, List<ScanningOutPrientDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    /**
     * Shared by every row. The position is read from the tag set on the delete icon during onBind.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(tag);
        }
    };

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutPrientDetailsBean.OrderDetail item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getOutboundOrderDetail().getProductName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getOutboundOrderDetail().getSpecification());
        // When the base unit is empty or reads "未知", the quantity is shown with no unit appended.
        if (TextUtils.isEmpty(item.getOutboundOrderDetail().getBasePackingUnit())
                || item.getOutboundOrderDetail().getBasePackingUnit().equals("未知")) {
            holder.setText(R.id.tv_item_scanning_num, item.getOutboundOrderDetail().getNum());
        } else {
            holder.setText(R.id.tv_item_scanning_num, item.getOutboundOrderDetail().getNum() + item.getOutboundOrderDetail().getBasePackingUnit());
        }

        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);

        if (item.getOutboundOrderScanCode() != null && item.getOutboundOrderScanCode().size() > 0) {
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }

        // Read-only mode hides delete and disables the price field. Edit mode sets both back
        // explicitly because views are recycled between rows.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, true);
        }

        // Only non-blank codes are listed, and a null code list gives an empty list, so the nested
        // list never shows blank rows.
        List<String> list = new ArrayList<>();
        if (item.getOutboundOrderScanCode() != null) {
            for (int i = 0; i < item.getOutboundOrderScanCode().size(); i++) {
                String code = item.getOutboundOrderScanCode().get(i).getCode();
                if (!TextUtils.isEmpty(code)) {
                    list.add(code);
                }
            }
        }
        initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview), list);
        EditText price = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
        // The filter array is replaced on each bind, before saveDataToBean sets the price text.
        price.setFilters(new InputFilter[]{new CashierInputFilter()});
        saveDataToBean(item, price);

        // In this adapter the remaining-amount view shows only the base unit name.
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getOutboundOrderDetail().getBasePackingUnit());
    }


    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    //适配条形码扫描枪adapter
    private void initInnerAdapter(RecyclerView innerListview, List<String> data) {
        SalesOrderAddForScanningInnerAdapter salesOrderAddForScaningInnerAdapter = new SalesOrderAddForScanningInnerAdapter(context, data, R.layout.jxc_item_code, isShow);
        // The divider is added only once per RecyclerView, which is reused across binds.
        if (innerListview.getLayoutManager() == null) {
            innerListview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        }
        // Setting the layout manager after the null check is what makes getLayoutManager non-null
        // on the next bind. The divider test depends on this order.
        innerListview.setLayoutManager(new LinearLayoutManager(context));
        innerListview.setHasFixedSize(true);
        innerListview.setNestedScrollingEnabled(false);
        innerListview.setAdapter(salesOrderAddForScaningInnerAdapter);
    }

    public void setOnItemForScanningIntoForChooseProduct(ScannintOutForChooseScanningPrientAdapter.onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
    }

    public interface onItemForScanningIntoForChooseScanningAdapter {
        void onItemClick(int position);
    }

    /**
     * The watcher from a previous bind is kept in the tag and removed before the price text is
     * reset, so loading this item's price writes into neither the old item nor this one. A new
     * watcher bound to this item is then attached and stored in the tag.
     */
    private void saveDataToBean(ScanningOutPrientDetailsBean.OrderDetail item, EditText et_item_wholeSaler_add) {

        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
            et_item_wholeSaler_add.setText(item.getOutboundOrderDetail().getUnitPrice());
        }
        TextWatcher textWatcher;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box stores "0" as the unit price rather than an empty string. Any
                // other text is stored exactly as typed.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
                        item.getOutboundOrderDetail().setUnitPrice("0");
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
                        item.getOutboundOrderDetail().setUnitPrice(s.toString());
                    }
                }
            }
        };

        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        et_item_wholeSaler_add.setTag(textWatcher);
    }

}
