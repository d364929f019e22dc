/*
 * Binds one editable row per chosen product for a purchase order: name, unit, specification,
 * quantity, unit price and subtotal. onBind wires the quantity and price fields to the row's
 * ChooseProductBean through saveDataToBean. The TextWatcher that saveDataToBean attaches writes
 * typed text back into the bean, recomputes the subtotal and asks the callback to re-total the
 * order. Delete and unit taps carry the row position in the view tag and go to the same callback.
 * The isShow flag, set through isShowData, makes rows read-only on their next bind.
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
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 添加商品
 */
public class PurchaseProductChooseProductAdapter extends SuperAdapter<ChooseProductBean> {
    /**
     * Receives delete, unit-choice and re-total events. Every call site checks it for null, so
     * events are dropped until setCallback is called.
     */
    private PurchaseProductChooseProductAdapterCallback mAdapterCallback;
    /**
     * When true, onBind hides the delete area and disables the quantity, price and unit views.
     */
    private boolean isShow=false;//是否展示
    public PurchaseProductChooseProductAdapter(Context context, List<ChooseProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ChooseProductBean data) {
        holder.setText(R.id.tv_item_purchase_choose_product_name, data.getData().getCustomerName());
        holder.setText(R.id.tv_item_purchase_choose_product_unit, data.getUnit());

        //删除商品
        holder.setTag(R.id.iv_item_purchase_choose_product_delete, position);
        // The tag holds the position at bind time, and the shared listener reads it back to know
        // which row was tapped.
        holder.setOnClickListener(R.id.iv_item_purchase_choose_product_delete, mOnclick);

        //筛选器集合
        InputFilter[] filters = {new CashierInputFilter()};
        //单位选择
        holder.setTag(R.id.tv_item_purchase_choose_product_unit, position);
        holder.setOnClickListener(R.id.tv_item_purchase_choose_product_unit, mOnclick);

        //存储金额数据
        EditText mCount = (EditText) holder.findViewById(R.id.et_item_purchase_choose_product_count);
        EditText mEachPrice = (EditText) holder.findViewById(R.id.et_item_purchase_choose_product_each_price);
        // Only the price field gets the cashier filter; the quantity field is not filtered here.
        mEachPrice.setFilters(filters);
        TextView mAllPrice = (TextView) holder.findViewById(R.id.tv_item_purchase_choose_product_all_price);
        // Both fields update the same subtotal view, so an edit to either recomputes it from the
        // bean's current quantity and price.
        saveDataToBean(data, mCount, mAllPrice);
        saveDataToBean(data, mEachPrice, mAllPrice);

        holder.setText(R.id.et_item_purchase_choose_product_count, data.getCount());
        holder. setText(R.id.et_item_purchase_choose_product_each_price, data.getEachtprice());
        holder. setText(R.id.tv_item_purchase_choose_product_all_price, data.getAllPrict());
        holder.setText(R.id.tv_item_purchase_choose_product_specification, data.getData().getSpecification());

        // Both branches set every affected view, because a recycled row keeps whatever state its
        // last bind left.
        if (isShow) {
            holder.setVisibility(R.id.rl_delete, View.GONE);
            holder.setEnabled(R.id.et_item_purchase_choose_product_count,false);
            holder. setEnabled(R.id.et_item_purchase_choose_product_each_price,false);
            holder. setEnabled(R.id.tv_item_purchase_choose_product_unit,false);
        } else {
            holder.setVisibility(R.id.rl_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_purchase_choose_product_count,true);
            holder. setEnabled(R.id.et_item_purchase_choose_product_each_price,true);
            holder. setEnabled(R.id.tv_item_purchase_choose_product_unit,true);
        }
    }

    /**
     * Takes effect only for rows bound after the call, so rows already on screen change only after
     * a data-set refresh.
     */
    public void isShowData(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * A reused row view would otherwise collect watchers from earlier binds, each writing into an
     * old bean. The previous watcher is kept in the EditText's tag so it can be removed first.
     */
    private void saveDataToBean(final ChooseProductBean item, final EditText editText, final TextView all_price) {
        //移除监听器
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        //设置金额
        if (editText.getId() == R.id.et_item_purchase_choose_product_count) {
            // The text is set before the new watcher is attached, so loading the bean's value does
            // not run the watcher.
            editText.setText("" + item.getCount());
        } else if (editText.getId() == R.id.et_item_purchase_choose_product_each_price) {
            editText.setText("" + item.getEachtprice());
        }

        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared quantity is stored as an empty string and a cleared price as "0", so
                // only the quantity field comes back blank after a re-bind.
                if (TextUtils.isEmpty(s)) {
                    if (editText.getId() == R.id.et_item_purchase_choose_product_count) {
                        item.setCount("");
                    } else if (editText.getId() == R.id.et_item_purchase_choose_product_each_price) {
                        item.setEachtprice("0");
                    }
                } else {
                    if (editText.getId() == R.id.et_item_purchase_choose_product_count) {
                        item.setCount(s.toString());
                    } else if (editText.getId() == R.id.et_item_purchase_choose_product_each_price) {
                        item.setEachtprice(s.toString());
                    }
                }

                // Empty values count as zero for the subtotal. For example, price "2.5" times
                // quantity "4" gives 10.0, which passes through a double and is stored as "10.0".
                // An empty quantity gives "0.0".
                String count = !TextUtils.isEmpty(item.getCount()) ? item.getCount() : "0";
                String eachprice = !TextUtils.isEmpty(item.getEachtprice()) ? item.getEachtprice() : "0";

                //设置小计金额，并刷新界面
                item.setAllPrict(BigDecimal.valueOf(new BigDecimal(eachprice).multiply(new BigDecimal(count)).doubleValue()).toPlainString());
                all_price.setText(item.getAllPrict());

                //回调，统计添加商品的总额
                if (mAdapterCallback != null) {
                    // Runs on every keystroke in either field, after the bean and subtotal are
                    // updated, so the listener can sum all rows' subtotals.
                    mAdapterCallback.onStatisticsAllPriceForChooseProduct();
                }
            }
        };

        //添加监听器，监听input的值，并赋值给Bean
        editText.addTextChangedListener(mWatcher);
        //将监听器的实例存储到View的Tag属性中，用于下次绑定时移除
        editText.setTag(mWatcher);
    }

    /**
     * 响应所有点击事件
     */
    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads back the position tag set in onBind; both clickable views in a row carry it.
            int position = (int) view.getTag();
            int id = view.getId();
            if (id == R.id.iv_item_purchase_choose_product_delete) {
                //删除
                if (mAdapterCallback != null) {
                    mAdapterCallback.onDelteItem(position);
                }
            } else if (id == R.id.tv_item_purchase_choose_product_unit) {
                //选择单位
                if (mAdapterCallback != null) {
                    mAdapterCallback.onChooseUnit(position);
                }
            }
        }
    };


    /**
     * 设置监听回调
     *
     * @param callback
     */
    public void setCallback(PurchaseProductChooseProductAdapterCallback callback) {
        mAdapterCallback = callback;
    }

    public interface PurchaseProductChooseProductAdapterCallback {

        /**
         * 添加商品-删除操作
         *
         * @param position
         */
        void onDelteItem(int position);

        /**
         * 添加商品-选择不同单位
         *
         * @param position
         */
        void onChooseUnit(int position);

        /**
         * 统计添加商品的总金额
         */
        void onStatisticsAllPriceForChooseProduct();
    }
}
