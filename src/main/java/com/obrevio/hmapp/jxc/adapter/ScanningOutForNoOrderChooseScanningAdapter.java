/*
 * Lists scanned products for an outbound without an order, with an editable unit price and count
 * and a nested list of each item's scanned codes. onBind fills the texts, switches read-only mode
 * from isShow and applies CashierInputFilter to both edit fields. It then calls saveDataToBean for
 * each field, which swaps in a TextWatcher that writes edits into the Product. Each watcher is
 * kept in its view's tag so a recycled row can drop it. initInnerAdapter then builds a fresh
 * SalesOrderAddForScanningInnerAdapter for the code list, and delete taps pass the row position to
 * the listener set through setOnItemForScanningIntoForChooseProduct.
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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.List;

public class ScanningOutForNoOrderChooseScanningAdapter extends SuperAdapter<SalesOrderAddForScanningScanBean.Product> {


    public onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct;
    /**
     * Kept for building the inner adapter, its layout manager and its divider.
     */
    private Context context;


    /**
     * True puts every row in read-only mode: delete is hidden, price and count are disabled, and
     * the inner adapter is built with its flag set to true. It is read at each bind.
     */
    private boolean isShow = false;


    public ScanningOutForNoOrderChooseScanningAdapter(Context context, List<SalesOrderAddForScanningScanBean.Product> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SalesOrderAddForScanningScanBean.Product item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getSpecification());

        // Both branches set the count; a "未知" unit leaves the packing-unit view blank.
        EditText numText = (EditText) holder.findViewById(R.id.tv_item_scanning_num);
        if (numText.getTag() instanceof TextWatcher) {
            numText.removeTextChangedListener((TextWatcher) numText.getTag());
        }
        if (!TextUtils.isEmpty(item.getPackingUnit()) && item.getPackingUnit().equals("未知")) {
            holder.setText(R.id.tv_item_scanning_num, item.getNum());
            holder.setText(R.id.tv_item_scanning_packingUnit, "");
        } else {
            holder.setText(R.id.tv_item_scanning_num, item.getNum());
            holder.setText(R.id.tv_item_scanning_packingUnit, item.getPackingUnit());
        }
        // The remaining-amount view always shows the packing unit, including "未知".
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getPackingUnit());

        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        // The code list is shown only when it is non-null and non-empty.
        if (item.getCodeList() != null && item.getCodeList().size() > 0) {
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }
        // In editable mode the price stays editable, but the count is still locked for items whose
        // isReseite() is true.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, false);
            holder.setEnabled(R.id.tv_item_scanning_num, false);

        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, true);
            if (item.isReseite()) {
                holder.setEnabled(R.id.tv_item_scanning_num, false);
            } else {
                holder.setEnabled(R.id.tv_item_scanning_num, true);
            }
        }
        final EditText et_item_scannint_into_choose_product_price = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
        // One filter array is shared by both fields.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        et_item_scannint_into_choose_product_price.setFilters(filters);
        final EditText tv_item_scanning_num = (EditText) holder.findViewById(R.id.tv_item_scanning_num);
        tv_item_scanning_num.setFilters(filters);
        // Each call reattaches the watcher for its field, so edits made after this bind go to this
        // row's item.
        saveDataToBean(item, et_item_scannint_into_choose_product_price);
        saveDataToBean(item, tv_item_scanning_num);
        // A new inner adapter is created on every bind; the divider is added only once per
        // recycler.
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.lv_inner_listview);
        initInnerAdapter(recyclerView, item.getCodeList(), item.isReseite());
        holder.setText(R.id.tv_name2, "扫码数量");

    }

    /**
     * Only stores the flag; rows on screen change when they are bound again.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * The two branches differ only in the read-only flag passed to the constructor; isReseit goes
     * to setPesticide either way.
     */
    private void initInnerAdapter(RecyclerView recyclerView, List<String> items, boolean isReseit) {
        //初始化内部adapter
        SalesOrderAddForScanningInnerAdapter scanningAddInnerAdapter = null;
        if (isShow) {
            scanningAddInnerAdapter = new SalesOrderAddForScanningInnerAdapter(context, items, R.layout.jxc_item_code, true);
            scanningAddInnerAdapter.setPesticide(isReseit);
        } else {
            scanningAddInnerAdapter = new SalesOrderAddForScanningInnerAdapter(context, items, R.layout.jxc_item_code, false);
            scanningAddInnerAdapter.setPesticide(isReseit);
        }

        // setLayoutManager below always leaves a manager set, so a null one means this
        // RecyclerView has not been through here yet and gets its divider now, while a rebound
        // view skips it.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for the inner list, so it does not scroll on its own
        // inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(scanningAddInnerAdapter);
    }

    /**
     * Reads the position tagged in onBind and hands it to onItemClick; the listener must be set
     * before any tap.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击删除按钮
            int position = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(position);
        }
    };

    public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
    }

    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int position);
    }

    /**
     * Bind-time wiring for one edit field: it removes the previous watcher, fills the field from
     * the item, then attaches and tags a new watcher. Filling the field before attaching the
     * watcher keeps the initial text from being written back.
     */
    private void saveDataToBean(final SalesOrderAddForScanningScanBean.Product item, final EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        switch (editText.getId()) {
            case R.id.et_item_scannint_into_choose_product_price://单价
                // Whenever the price field is bound, the item is given type 1001.
                item.setType(1001);
                editText.setText(item.getEachPrice());
                break;
            case R.id.tv_item_scanning_num: //数量
                editText.setText(item.getNum());
                break;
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
                // Empty input is normalised per field: a cleared price stores "0" and a cleared
                // count stores "". Non-empty text is stored as typed, so entering 3 in the count
                // field stores "3".
                if (TextUtils.isEmpty(s)) {
                    switch (editText.getId()) {
                        case R.id.et_item_scannint_into_choose_product_price://单价
                            item.setEachPrice("0");
                            break;
                        case R.id.tv_item_scanning_num: //数量
                            item.setNum("");
                            break;
                    }
                } else {
                    switch (editText.getId()) {
                        case R.id.et_item_scannint_into_choose_product_price://单价
                            item.setEachPrice(s.toString());
                            break;
                        case R.id.tv_item_scanning_num: //数量
                            item.setNum(s.toString());
                            break;
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

}
