/*
 * Binds each selected product of a scanning-out order into a row that shows remaining stock, the
 * quantity to take out, a unit conversion note and the scanned barcodes in a nested list. The
 * quantity box is wired through saveDataToBean, so each edit is written back into the item and the
 * remaining-after-take-out text is recomputed by getRemainingNum. The isShow and isPesticides
 * flags are read on each bind, so set them before the list is bound. isShow hides the delete icon
 * and locks the quantity, while isPesticides locks only the quantity. Delete taps reach the
 * listener set through setOnItemForScanningIntoForChooseProduct, together with the row position.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 选择商品
 */
public class ScannintOutForChooseScanningAdapter extends SuperAdapter<ScanningOutdetailsBean.ProductList> {
    /**
     * Kept so initInnerAdapter can build the nested barcode adapter and its layout manager.
     */
    private final Context context;

    /**
     * When true the list is read-only: delete icons are hidden, the quantity box is disabled and
     * the flag is passed on to each nested barcode adapter.
     */
    private boolean isShow = false;

    /**
     * Receives delete taps. It must be set before any delete icon is tapped, since onClickListener
     * calls it without a null check.
     */
    public  onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct;
    /**
     * When true the quantity box is disabled even in edit mode, and the flag is handed to each
     * nested barcode adapter through setPesticide.
     */
    private boolean isPesticides=false;

    public void setPesticides(boolean pesticides) {
        isPesticides = pesticides;
    }

    public boolean isPesticides() {
        return isPesticides;
    }

    public ScannintOutForChooseScanningAdapter(Context context, List<ScanningOutdetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
    }

    /**
     * Shared by all rows. The row position comes from the tag set on the delete icon in onBind,
     * not from where the view sits in the list.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(tag);
        }
    };

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningOutdetailsBean.ProductList item) {
        // Remaining stock is split by capacity through Utils into a packing-unit part and a
        // base-unit part. Each non-empty part gets its unit appended, and if both parts are empty
        // the row shows 0.
        String surplusStorageNumber = Utils.roundingData(item.getData().getSurplusStorageNumber(),item.getData().getCapacity());
        String takeOverData = Utils.takeOverData(item.getData().getSurplusStorageNumber(), item.getData().getCapacity());
        surplusStorageNumber=(TextUtils.isEmpty(surplusStorageNumber)?"":surplusStorageNumber+item.getData().getPackingUnit())+(TextUtils.isEmpty(takeOverData)?"":takeOverData+item.getData().getBasePackingUnit());
        surplusStorageNumber=TextUtils.isEmpty(surplusStorageNumber)?"0":surplusStorageNumber;
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, surplusStorageNumber);
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, item.getNum()+"");

        holder.setText(R.id.tv_item_scanning_note, "1" + item.getData().getPackingUnit() + " = " + item.getData().getCapacity() + item.getData().getBasePackingUnit());
        holder.setText(R.id.tv_name1,"应出库数量");

        // Shows the remaining text stored on the item. saveDataToBean below overwrites it from the
        // current quantity.
        holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount,item.getData().getRemaining_num_by_scanning_out_for_choose_scannint());

        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);

        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
            if (isPesticides()){
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, false);
            }else {
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, true);
            }
        }

        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getData().getProductName());

        // The nested list is hidden when the product has no scanned codes (null or empty), but it
        // is still given an adapter below.
        if (item.getData().getListCodes()!=null && item.getData().getListCodes().size()>0){
            holder.setVisibility(R.id.lv_inner_listview,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.lv_inner_listview,View.GONE);
        }

        // A new inner adapter is built on every bind and carries the current isShow and pesticide
        // flags.
        initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview),item.getData().getListCodes(),isPesticides());

        holder.setText(R.id.tv_scanning_into_capacity,item.getData().getSpecification());

        // Runs last because it detaches the previous watcher, resets the quantity text from this
        // item and attaches a watcher bound to this item.
        saveDataToBean(item,(EditText)holder.findViewById(R.id.et_item_scannint_into_choose_product_amount),
                (TextView)holder.findViewById(R.id.et_item_scannint_into_choose_product_the_remaining_amount));

    }

    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    //适配条形码扫描枪adapter
    private void initInnerAdapter(RecyclerView innerListview, List<String> data,boolean p) {
        SalesOrderAddForScanningInnerAdapter salesOrderAddForScaningInnerAdapter = new SalesOrderAddForScanningInnerAdapter(context, data, R.layout.jxc_item_code, isShow);
        salesOrderAddForScaningInnerAdapter.setPesticide(p);
        innerListview.setLayoutManager(new LinearLayoutManager(context));
        innerListview.setHasFixedSize(true);
        // Nested scrolling is turned off so scroll gestures are left to the outer list.
        innerListview.setNestedScrollingEnabled(false);
        innerListview.setAdapter(salesOrderAddForScaningInnerAdapter);
    }

    public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseScanningAdapter onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
    }

    public interface onItemForScanningIntoForChooseScanningAdapter {
        void onItemClick(int position);
    }

    /**
     * Rows are recycled, so the watcher from the previous bind is kept in the EditText's tag and
     * removed first; without this, edits in this row would also update the old item. The text is
     * set before the new watcher is attached, so the reset does not trigger a write-back.
     */
    private void saveDataToBean(ScanningOutdetailsBean.ProductList item, EditText et_item_wholeSaler_add,TextView textView) {

        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
            et_item_wholeSaler_add.setText(item.getNum());
            textView.setText(getRemainingNum(item,item.getNum()));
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
                // An empty box stores an empty quantity in the item. getRemainingNum then treats
                // it as 0, so the remaining text equals the full stock.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        item.setNum("");
                        textView.setText(getRemainingNum(item,item.getNum()));
                    }
                } else {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        item.setNum(s.toString());
                        textView.setText(getRemainingNum(item,item.getNum()));
                    }
                }
            }
        };

        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    @NonNull
    private String getRemainingNum(ScanningOutdetailsBean.ProductList item,String s) {
        String itemSection;
        s=TextUtils.isEmpty(s)?"0":s;
        int num;
        try {
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return "";
        }
        itemSection = String.valueOf(Integer.parseInt(item.getData().getSurplusStorageNumber()) - num);
        String roundingData = Utils.roundingData(itemSection,item.getData().getCapacity());
        String takeOverData = Utils.takeOverData(itemSection, item.getData().getCapacity());
        itemSection=(TextUtils.isEmpty(roundingData)?"":roundingData+item.getData().getPackingUnit())+(TextUtils.isEmpty(takeOverData)?"":takeOverData+item.getData().getBasePackingUnit());
        itemSection=itemSection.equals("")?"0":itemSection;
        return itemSection;
    }
}
