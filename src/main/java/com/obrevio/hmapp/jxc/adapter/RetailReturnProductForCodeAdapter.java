/*
 * Binds each retail-return product row: name, specification, an editable unit price and quantity,
 * a computed line total, a delete icon and a nested list of the item's codes. saveDataToBean
 * attaches one TextWatcher to each input and keeps it in the field's tag, so a recycled row can
 * remove it before new values are written. Each watcher copies the text into the bean, recomputes
 * price times quantity, shows the result and calls the listener's
 * onStatisticsAllPriceForChooseProduct. onBind sets the price text after the watchers are
 * attached, which fires them, so the listener must be set before any row is bound. isShow is read
 * only while binding.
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
import com.obrevio.hmapp.jxc.entity.RetailReturnForProductCodeBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.math.BigDecimal;
import java.util.List;

/********************
 * 零售退货添加适配器
 *******************/
public class RetailReturnProductForCodeAdapter extends SuperAdapter<RetailReturnForProductCodeBean> {

    /**
     * Used to build the inner code adapter and its layout manager on every bind.
     */
    private Context context;
    //记录是新增 还是 查看
    private boolean isShow = false;

    /**
     * Called without a null check, both from the delete click and from every watcher run, so it
     * has to be set before the first row is bound.
     */
    public onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter;

    /**
     * Callbacks to the hosting screen: one removes a row by the position it was bound at, the
     * other fires after any row's total is recomputed.
     */
    public interface onItemDeleteForSalesOrderAddForScanningAdapter {


        /**
         * Receives the layout position stored in the delete icon's tag when the row was last
         * bound.
         */
        void onDelteItemForChooseProcuct(int position);

        /**
         * Carries no values; it runs after each watcher run, including the run that binding itself
         * triggers.
         */
        void onStatisticsAllPriceForChooseProduct();
    }

    /**
     * The beans in the list are changed in place as the user types.
     */
    public RetailReturnProductForCodeAdapter(Context context, List<RetailReturnForProductCodeBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RetailReturnForProductCodeBean item) {
        //设置 项目名
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getPruductName());
        //设置 总数量
        EditText numText = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        // A recycled row's quantity field may still carry the watcher of the item it showed
        // before; removing it first keeps the text set below from being written into that earlier
        // bean.
        if (numText.getTag() instanceof TextWatcher) {
            numText.removeTextChangedListener((TextWatcher) numText.getTag());
        }
        if (item.getListCode() == null) {
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, "0");

        } else {
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, item.getNums()+"");

        }
        //设置 单品总价
        holder.setText(R.id.tv_item_sales_order_add_for_scanning_all_price, item.getAllPrice());
        //设置 价格输入 过滤器
        EditText et_item_wholeSaler_add_price = holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        // One CashierInputFilter instance is shared by the price and quantity fields, and
        // setFilters replaces any filters the layout declared.
        InputFilter[] filters = {new CashierInputFilter()};
        et_item_wholeSaler_add_price.setFilters(filters);
        //设置数量 过滤器
        EditText et_item_sales_order_add_for_scanning_num = holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_num);
        et_item_sales_order_add_for_scanning_num.setFilters(filters);
        //删除 按钮 记录位置 并设置监听
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mClick);
        //价格 输入框 绑定数据 并计算 单品总价
        saveDataToBean(item, et_item_wholeSaler_add_price, (TextView) holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));
        //数量 输入框 绑定数据 并计算 单品总价
        saveDataToBean(item, et_item_sales_order_add_for_scanning_num, (TextView) holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));
        //内部 适配器 数据
        if (item.getListCode() == null || item.getListCode().size() == 0) {
            //隐藏 单品码 布局
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        } else {
            //显示 单品码 布局
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            // A fresh inner adapter is built on every bind; isRestrictives() is passed on as its
            // pesticide flag and isShow as its view-mode flag.
            initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview), item.getListCode(), item.isRestrictives());
        }
        // In view mode the delete icon is hidden and both inputs are disabled; in edit mode the
        // quantity also stays locked when isRestrictives() is true, leaving only the price
        // editable.
        if (isShow) {
            //隐藏 删除 按钮
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            //设置 不可编辑 价格
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, false);
            //设置 不可编辑 数量
            holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);
        } else {
            //显示 删除 按钮
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            //设置 可编辑 价格
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, true);
            //设置 是否可编辑 数量
            if (item.isRestrictives()) {
                //设置 不可编辑 数量
                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, false);
            } else {
                //设置 可编辑 数量
                holder.setEnabled(R.id.tv_item_sales_order_add_for_scanning_num, true);
            }
        }
        //设置 项目 规格
        holder.setText(R.id.tv_item_scannint_into_choose_product_specification, item.getSpecification());
        //设置 单品价格
        holder.setText(R.id.et_item_sales_order_add_for_scanning_eachPrice, item.getEachPrice());
    }

    /**
     * 保存 数据到对象中，并计算 单品总价
     *
     * @param item
     * @param et_item_wholeSaler_add_num
     * @param tv_item_sales_order_add_for_scanning_all_price
     */
    private void saveDataToBean(final RetailReturnForProductCodeBean item, final EditText et_item_wholeSaler_add_num,
                                final TextView tv_item_sales_order_add_for_scanning_all_price) {
        //先把以前的 Tag 给删除了
        if (et_item_wholeSaler_add_num.getTag() instanceof TextWatcher)
            et_item_wholeSaler_add_num.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add_num.getTag());
        //设置 默认values
        if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
            // This value is written before the new watcher is attached, so filling in the saved
            // price does not trigger a recompute.
            et_item_wholeSaler_add_num.setText(item.getEachPrice() + "");
        } else if (et_item_wholeSaler_add_num.getId() == R.id.tv_item_sales_order_add_for_scanning_num) {
            // This also replaces the quantity text onBind set above, again before any watcher is
            // attached.
            et_item_wholeSaler_add_num.setText(item.getNums()+ "");
        }
        //添加新的 TextWatcher
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores "" rather than null, and the total below treats "" as
                // zero.
                if (TextUtils.isEmpty(s)) {
                    // The view id decides which bean property is written, so one watcher body
                    // serves both inputs.
                    if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice("");
                    } else if (et_item_wholeSaler_add_num.getId() == R.id.tv_item_sales_order_add_for_scanning_num) {
                        item.setNums("");
                    }
                } else {
                    if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice(s.toString());
                    } else if (et_item_wholeSaler_add_num.getId() == R.id.tv_item_sales_order_add_for_scanning_num) {
                        item.setNums(s.toString());
                    }
                }
                // 计算 单品总价 （所有单品码的价格和数）
                String nums = "0";
                String price = "0";
                // Without a code list the quantity counts as 0, so the total stays 0 whatever was
                // typed.
                if (item.getListCode() != null) {
                    nums = String.valueOf(item.getNums());
                    if (TextUtils.isEmpty(nums)) {
                        nums = "0";
                    }
                } else {
                    nums = "0";
                }
                // Text that is not a number, such as a lone ".", counts as 0.
                if (!TextUtils.isEmpty(item.getEachPrice())) {
                    price = item.getEachPrice();
                } else {
                    price = "0";
                }
                // 设置 单品总价
                BigDecimal eachPrice;
                try {
                    eachPrice = new BigDecimal(price);
                } catch (NumberFormatException e) {
                    eachPrice = BigDecimal.ZERO;
                }
                // Example: price "12.5" and quantity "3" give 37.5, stored as "37.5". Whole
                // results keep ".0", so 2 × 3 gives "6.0". From 10,000,000 upward,
                // String.valueOf(double) writes forms like "1.0E7".
                BigDecimal multiply = eachPrice.multiply(new BigDecimal(nums));
                item.setAllPrice(String.valueOf(multiply.doubleValue()));
                tv_item_sales_order_add_for_scanning_all_price.setText(item.getAllPrice());
                // Runs on every edit of either field and on each bind, after the row's new total
                // is already stored in the bean.
                onItemDeleteForSalesOrderAddForScanningAdapter.onStatisticsAllPriceForChooseProduct();

            }
        };
        // Storing the watcher in the tag lets the next bind of this view find it and remove it.
        et_item_wholeSaler_add_num.addTextChangedListener(textWatcher);
        et_item_wholeSaler_add_num.setTag(textWatcher);
    }

    /**
     * 创建 单品码 内部适配器
     *
     * @param listView
     * @param lstdata
     * @param isPesticide
     */
    private void initInnerAdapter(RecyclerView listView, List<String> lstdata, boolean isPesticide) {
        // isShow is passed as it reads at this bind, so later changes reach the inner list only
        // when the row is bound again.
        SalesOrderAddForScanningInnerAdapter adapter = new SalesOrderAddForScanningInnerAdapter(context, lstdata, R.layout.jxc_item_code, isShow);
        adapter.setPesticide(isPesticide);

        listView.setLayoutManager(new LinearLayoutManager(context));
        // hasFixedSize tells RecyclerView that changes to the items do not change its own size.
        // With nested scrolling off, the code list moves with the outer list instead of scrolling
        // on its own.
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(adapter);
    }


    // 设置item监听器
    public void setOnItemDeleteForSalesOrderAddForScanningAdapter(onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter) {
        this.onItemDeleteForSalesOrderAddForScanningAdapter = onItemDeleteForSalesOrderAddForScanningAdapter;
    }

    //显示 方法 在用于 查看数据 用
    public void isShow(boolean isShow) {
        // Affects only rows bound afterwards, so rows already shown must be rebound to take the
        // new mode.
        this.isShow = isShow;
    }

    public View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The cast relies on the tag being the Integer position that onBind stored.
            final int position = (int) v.getTag();

            onItemDeleteForSalesOrderAddForScanningAdapter.onDelteItemForChooseProcuct(position);
        }
    };
}
