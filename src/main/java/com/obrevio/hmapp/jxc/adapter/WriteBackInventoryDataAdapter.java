/*
 * Binds stock-count order lines to rows where the user types the counted quantity and sees the gap
 * to recorded stock and a result label. Each bind removes the recycled field's old watcher, fills
 * the field from the line's manual count, computes the gap once, and then attaches a new watcher
 * that recomputes on every edit. putDataToView derives the gap and label and writes the manual
 * count, gap and label back into the line, so views and line stay in step.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.sdklibrary.superadapter.IMulItemViewType;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class WriteBackInventoryDataAdapter extends SuperAdapter<NewCountingOrderDetailBean.CheckOrderDetailList> {

    private IMulItemViewType<NewCountingOrderDetailBean.CheckOrderDetailList> type;

    public WriteBackInventoryDataAdapter(Context context, List<NewCountingOrderDetailBean.CheckOrderDetailList> items, int layoutId) {
        super(context, items, layoutId);
        type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewCountingOrderDetailBean.CheckOrderDetailList item) {
        holder.setText(R.id.tv_item_choose_product_name, item.getProductName());
        holder.setText(R.id.tv_item_choose_product_unit, item.getSpecification());
        holder.setText(R.id.tv_item_choose_product_unit_type, item.getPackingUnit());
        holder.setText(R.id.tv_item_choose_product_stock_quantity, item.getInventoryNum());

        EditText et_item_choose_product_inventory_quantity = (EditText) holder.findViewById(R.id.et_item_choose_product_inventory_quantity);
        TextView tv_item_choose_product_damage_quantity = (TextView) holder.findViewById(R.id.tv_item_choose_product_damage_quantity);
        TextView tv_item_choose_product_result = (TextView) holder.findViewById(R.id.tv_item_choose_product_result);

        // The recycled row's old watcher is removed first so this text is not written into the old item.
        if (et_item_choose_product_inventory_quantity.getTag() instanceof TextWatcher) {
            et_item_choose_product_inventory_quantity.removeTextChangedListener((TextWatcher) et_item_choose_product_inventory_quantity.getTag());
        }
        // Set while no watcher is attached, so filling the field is not treated as an edit.
        et_item_choose_product_inventory_quantity.setText(item.getManualInventoryNum());

        saveDataToBean(item, et_item_choose_product_inventory_quantity, tv_item_choose_product_damage_quantity, tv_item_choose_product_result);

    }

    private void saveDataToBean(NewCountingOrderDetailBean.CheckOrderDetailList item, EditText editText, TextView tv_over_flowor_damage, TextView tv_check_result) {

        // Repeats the removal so this method also works when called on a field whose watcher is
        // still attached.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        if (editText.getId() == R.id.et_item_choose_product_inventory_quantity) {
            // Computes the gap and label for the value just shown, so a row is correct before any
            // edit. When stock is set, the manual count must not be null here, because
            // putDataToView calls contains on it.
            putDataToView(item, item.getManualInventoryNum(), tv_over_flowor_damage, tv_check_result);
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
                if (TextUtils.isEmpty(s)) {//如果字符串长度为0，直接赋值0
                    if (editText.getId() == R.id.et_item_choose_product_inventory_quantity) {
                        putDataToView(item, "0", tv_over_flowor_damage, tv_check_result);
                    }
                } else {
                    if (editText.getId() == R.id.et_item_choose_product_inventory_quantity) {
                        putDataToView(item, s.toString(), tv_over_flowor_damage, tv_check_result);
                    }
                }
            }
        };

        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    /**
     * Derives the gap as counted minus recorded stock and writes the gap, the label and the
     * cleaned count to both the views and the item. When recorded stock is empty nothing happens:
     * the views keep whatever they showed before and the item is unchanged.
     */
    private void putDataToView(NewCountingOrderDetailBean.CheckOrderDetailList item, String s, TextView tv_over_flowor_damage, TextView tv_check_result) {
        String stockQuantity = item.getInventoryNum();
        if (!TextUtils.isEmpty(stockQuantity)) {//维护数据

            if (TextUtils.isEmpty(stockQuantity)) {

                stockQuantity = "";
            }

            // Any value with a minus sign is treated as 0, for stock and count alike, so the gap
            // is never computed from a negative input; stock "-5" becomes "0".
            if (stockQuantity.contains("-")) {

                stockQuantity = "0";
            }

            if (s.contains("-")) {

                s = "0";
            }

            // intValue drops the fraction, e.g. 5.7 − 3 gives 2. A count that is not a number counts
            // as 0.
            BigDecimal counted;
            try {
                counted = new BigDecimal(s);
            } catch (NumberFormatException e) {
                s = "0";
                counted = BigDecimal.ZERO;
            }
            // Recorded stock must parse as a decimal; unlike the count, a failure here is not
            // caught.
            int value = counted.subtract(new BigDecimal(stockQuantity)).intValue();

            tv_over_flowor_damage.setText(String.valueOf(value));
            // Example: stock "10" and count "12" give 2 and the surplus label; count "10" gives 0
            // and the normal label; a cleared field counts as 0 and gives -10 and the shortage
            // label.
            if (value>0){
                tv_check_result.setText("盘盈");
            }else if (value==0){
                tv_check_result.setText("正常");
            }else {
                tv_check_result.setText("盘亏");
            }

            // Stores the cleaned count, so "-3" or unparsable text is saved as "0" while the field
            // still shows what was typed. The label is read back from the view so item and row
            // match.
            item.setManualInventoryNum(s);
            item.setOverflowOrDamageNum(String.valueOf(value));
            item.setCheckResult(tv_check_result.getText().toString());
        }

    }
}
