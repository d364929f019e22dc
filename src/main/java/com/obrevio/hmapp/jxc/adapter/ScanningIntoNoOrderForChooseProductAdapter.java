/*
 * Renders product rows whose amount and unit-price boxes are editable, and writes every edit back
 * into the row's ChooseProductBean. saveDataToBean fills a box from the bean, then attaches a
 * TextWatcher and stores it in the EditText tag so the next bind can remove it first. This keeps a
 * recycled view from writing into an earlier item. hideDeleteBtn switches rows to read-only. Taps
 * on the delete icon and on the unit label go, with the row position from their tags, to
 * onItemClick and onChooseUnit of the registered listener.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 无订单选择产品适配器
 */
public class ScanningIntoNoOrderForChooseProductAdapter extends SuperAdapter<ChooseProductBean> {

    /**
     * Holds the same list reference given to the constructor.
     */
    private final List<ChooseProductBean> items;
    /**
     * When true, the delete icon is gone and both edit boxes are disabled on rows bound
     * afterwards.
     */
    boolean isHidden = false;

    public ScanningIntoNoOrderForChooseProductAdapter(Context context, List<ChooseProductBean> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
    }



    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getData().getSpecification());
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        // The unit label is tagged with the position too, so the one click listener can serve both
        // views.
        holder.setTag(R.id.tv_item_scannint_into_choose_product_remaining_amount, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        holder.setOnClickListener(R.id.tv_item_scannint_into_choose_product_remaining_amount, onClickListener);

        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getUnit());
        //保存用户输入的数量和单价
        EditText item_wholeSaler_add = holder.findViewById(R.id.et_item_scannint_into_choose_product_amount);
        // Fills the amount box from the bean and attaches its watcher. The default-count setText
        // that follows runs with that watcher attached, so the bean's count is written back to it
        // unchanged.
        saveDataToBean(item, item_wholeSaler_add);
        //设置默认数量
        holder.setText(R.id.et_item_scannint_into_choose_product_amount, item.getCount());
        /**
         * 删除按钮是否显示
         */
        holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, isHidden ? View.GONE : View.VISIBLE);
        //EditText不可编辑
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_amount, !isHidden);
        holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, !isHidden);
        EditText et_item_scannint_into_choose_product_price = holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
        et_item_scannint_into_choose_product_price.setFilters(new InputFilter[]{new CashierInputFilter()});
        // The price box gets its filter before saveDataToBean sets its text and attaches the
        // watcher.
        saveDataToBean(item, et_item_scannint_into_choose_product_price);
    }

    /**
     * Serves both edit boxes. The view id decides whether the count or the unit price is read and
     * written.
     */
    private void saveDataToBean(final ChooseProductBean item, final EditText et_item_wholeSaler_add) {
        // Removes the watcher from a previous bind, which was saved in the tag below. Without this
        // step, a recycled box would update both the old item and the new one.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        //从bean中获取数据
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
            // Concatenating with "" turns the count into the text to show.
            et_item_wholeSaler_add.setText("" + item.getCount());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
            et_item_wholeSaler_add.setText(item.getEachtprice());
        }
        // The watcher captures this item and this EditText, so it updates only the bean it was
        // bound with.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {


                // An empty box is stored differently per field. Clearing the amount stores "",
                // while clearing the price stores "0".
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount) {
                        item.setCount("");
                    } else if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price) {
                        item.setEachtprice("0");
                    }
                } else {
                    // Non-empty text is stored exactly as typed. For the price box, that is after
                    // CashierInputFilter has filtered the input.
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_amount){
                        item.setCount(editable.toString());
                    }else if (et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price){
                        item.setEachtprice(editable.toString());
                    }

                }
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag is what lets the instanceof check at the top of this
        // method remove it on the next bind.
        et_item_wholeSaler_add.setTag(textWatcher);

    }

    /**
     * onClickListener calls this without a check, so it must be set before rows are tapped.
     */
    public onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct;

    public void setOnItemForScanningINtoForChooseProduct(ScanningIntoNoOrderForChooseProductAdapter.onItemForScanningIntoForChooseProduct onItemForScanningINtoForChooseProduct) {
        this.onItemForScanningINtoForChooseProduct = onItemForScanningINtoForChooseProduct;
    }

    /**
     * 收货的选择产品条目回调
     */
    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int postion);//点击条目删除按钮

        void onDataBinding(int position, String noPass);

        void onChooseUnit(int postion);//选择单位
    }

    /**
     * 隐藏删除按钮
     *
     * @param isHidden
     */
    public void hideDeleteBtn(boolean isHidden) {
        // Only stores the flag. Rows change on their next bind.
        this.isHidden = isHidden;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Both tagged views store the Integer row position set in onBind.
            int pos = (int) view.getTag();
            // The view id picks the callback: delete icon to onItemClick, unit label to
            // onChooseUnit.
            if (id == R.id.iv_item_wholesale_add_choose_product_delete) {
                onItemForScanningINtoForChooseProduct.onItemClick(pos);
            } else if (id == R.id.tv_item_scannint_into_choose_product_remaining_amount) {
                onItemForScanningINtoForChooseProduct.onChooseUnit(pos);
            }
        }
    };
}
