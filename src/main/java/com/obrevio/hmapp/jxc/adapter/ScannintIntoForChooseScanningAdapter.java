/*
 * Binds the products of an inbound scan to rows that show the surplus storage number, a
 * pack-to-base note, an editable scanned amount and a nested list of codes. Each bind renders the
 * surplus from surplusStorageNumber and capacity. saveDataToBean swaps the amount field's watcher
 * so that typing updates the item's num and recomputes the remaining amount shown beside it.
 * isShow puts rows in a read-only mode, and the pesticide flag also locks the amount field and is
 * passed to every inner code adapter. Delete taps report the row position to the listener set with
 * setOnItemForScanningIntoForChooseProduct.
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
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ScannintIntoForChooseScanningAdapter extends SuperAdapter<ScanningIntoDetailsBean.ProductList> {
    private final Context context;
    /**
     * When true, rows hide the delete icon, disable the amount field and pass read-only mode to
     * the inner code list; set through isShow(boolean).
     */
    private boolean isShow = false;
    //是否是农药行业的
    private boolean isPesticides = false;

    public ScannintIntoForChooseScanningAdapter(Context context, List<ScanningIntoDetailsBean.ProductList> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    public void setPesticides(boolean pesticides) {
        isPesticides = pesticides;
    }

    public boolean isPesticides() {
        return isPesticides;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoDetailsBean.ProductList item) {
        String d = Utils.roundingData(item.getData().getSurplusStorageNumber(), item.getData().getCapacity());
        String n = Utils.takeOverData(item.getData().getSurplusStorageNumber(), item.getData().getCapacity());

        // Each non-empty part gets its unit: d "2" with unit box and n "3" with unit bottle give
        // "2box3bottle"; when both parts are empty the row shows "0".
        String objects = (TextUtils.isEmpty(d) ? "" : (d + item.getData().getPackingUnit())) +
                (TextUtils.isEmpty(n) ? "" : (n + item.getData().getBasePackingUnit()));
        String remaining_num_by_scanning_into_for_choose_scannint = (objects.equals("") ? "0" : objects);

        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, remaining_num_by_scanning_into_for_choose_scannint);
        holder.setText(R.id.tv_item_wholesale_add_choose_product_unit, item.getData().getSpecification());
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getData().getProductName());
        //备注
        holder.setText(R.id.tv_item_scanning_note, "1" + item.getData().getPackingUnit() + " = " + item.getData().getCapacity()+ item.getData().getBasePackingUnit());
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        //检测有没有农药追溯码
        if (item.getData().getListCodes() != null && item.getData().getListCodes().size() > 0) {
            // The nested list is shown only when the item has at least one code, but it is still
            // given an adapter below even when hidden.
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }

        // Read-only mode takes precedence over the pesticide flag; outside it, pesticide rows show
        // the delete icon but keep the amount field disabled.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
            if (isPesticides()) {
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, false);
            } else {
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, true);
            }
        }
        holder.setText(R.id.tv_scanning_into_capacity, item.getData().getSpecification());
        // A new inner adapter and layout manager are built on every bind, so the code list always
        // matches the item now bound to this row.
        initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview), item.getData().getListCodes(), isPesticides());

        EditText editText = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_amount);
        TextView textView = (TextView) holder.findViewById(R.id.et_item_scannint_into_choose_product_the_remaining_amount);

        /*绑定参数*/
        saveDataToBean(item, editText,textView);

    }

    /**
     * 保存订单数量至Bean
     */
    private void saveDataToBean(final ScanningIntoDetailsBean.ProductList item, final EditText et_item_wholeSaler_add,final TextView textView) {
        // The tag holds the watcher from this recycled field's previous bind; removing it before
        // setText keeps the old item's num from being overwritten.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
            et_item_wholeSaler_add.setText(item.getNum());
            // The remaining amount is refreshed together with the loaded num, so both views agree
            // before any typing starts.
            textView.setText(getRemainingNum(item, item.getNum()));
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
                // An emptied field stores an empty num, which getRemainingNum treats as 0, so the
                // full surplus is shown again.
                if (TextUtils.isEmpty(s)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        item.setNum("");
                        textView.setText(getRemainingNum(item, item.getNum()));
                    }
                    return;
                }
                if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                    item.setNum(s.toString());
                    textView.setText(getRemainingNum(item, item.getNum()));
                }
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The tag is how the next bind finds this watcher and removes it.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    @NonNull
    private String getRemainingNum(ScanningIntoDetailsBean.ProductList item, String num) {
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        // Both values must be integer strings; for a decimal, non-numeric or too large entry no
        // remaining amount is shown. A typed amount larger than the stock gives a negative
        // number.
        String number;
        try {
            number = String.valueOf((Integer.parseInt(item.getData().getSurplusStorageNumber())-Integer.parseInt(num)));
        } catch (NumberFormatException e) {
            return "";
        }
        // For example, surplus "10" and typed "4" give number "6", which is split and labelled the
        // same way as the surplus column in onBind; an empty num leaves it at "10".
        String d = Utils.roundingData(number, item.getData().getCapacity());
        String n = Utils.takeOverData(number, item.getData().getCapacity());

        String objects = (TextUtils.isEmpty(d) ? "" : (d + item.getData().getPackingUnit())) +
                (TextUtils.isEmpty(n) ? "" : (n + item.getData().getBasePackingUnit()));

        return (objects.equals("") ? "0" : objects);
    }

    /*点击事件*/
    public onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct;

    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int position);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBind on the delete icon, the only view wired to this
            // listener.
            int position = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(position);
        }
    };

    public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseProduct listener) {
        this.onItemForScanningIntoForChooseProduct = listener;
    }

    /**
     * Only stores the flag; rows and their inner lists pick it up when they are next bound.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    private void initInnerAdapter(RecyclerView lv_inner_listview, List<String> listCodes, boolean isPesticide) {
        SalesOrderAddForScanningInnerAdapter adapter = new SalesOrderAddForScanningInnerAdapter(context, listCodes, R.layout.jxc_item_code, isShow);
        adapter.setPesticide(isPesticide);
        lv_inner_listview.setLayoutManager(new LinearLayoutManager(context));
        lv_inner_listview.setHasFixedSize(true);
        lv_inner_listview.setNestedScrollingEnabled(false);
        lv_inner_listview.setAdapter(adapter);
    }

}
