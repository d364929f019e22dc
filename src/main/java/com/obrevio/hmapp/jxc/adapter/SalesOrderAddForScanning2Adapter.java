/*
 * Binds each product row of a retail order built by scanning: name, specification, an editable
 * unit price, a quantity equal to the number of scanned codes, a line total, a delete icon and a
 * nested list of those codes. Only the price field gets a TextWatcher, kept in its tag. The
 * watcher writes the price into the bean, recomputes price times code count, shows the total and
 * calls the listener's onStatisticsAllPriceForChooseProduct. onBind sets the price text after
 * attaching that watcher, so every bind also recomputes and notifies, and the listener must be set
 * first.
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

/********************
 * 零售添加适配器
 *******************/
public class SalesOrderAddForScanning2Adapter extends SuperAdapter<SalesOrderAddForScanningBean> {

    /**
     * Used to build the inner code adapter and its layout manager on every bind.
     */
    private final Context context;
    //记录是新增 还是 查看
    private boolean isShow = false;

    /**
     * Called without a null check from delete clicks and from every watcher run, so it must be set
     * before the first bind.
     */
    public onItemDeleteForSalesOrderAddForScanningAdapter onItemDeleteForSalesOrderAddForScanningAdapter;

    /**
     * Callbacks: one removes a row by the position it was bound at, the other fires, carrying no
     * values, after any row's total is recomputed.
     */
    public interface onItemDeleteForSalesOrderAddForScanningAdapter {


        void onDelteItemForChooseProcuct(int position);

        void onStatisticsAllPriceForChooseProduct();
    }

    /**
     * The beans in the list are updated in place as prices are typed.
     */
    public SalesOrderAddForScanning2Adapter(Context context, List<SalesOrderAddForScanningBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SalesOrderAddForScanningBean item) {
        //设置 项目名
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getProduct().getName());
        //设置 总数量
        if (item.getProduct().getCodeList() == null) {
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, "0");

        } else {
            // The quantity is the number of scanned codes, shown as plain text; nothing in this
            // adapter watches or stores edits to it.
            holder.setText(R.id.tv_item_sales_order_add_for_scanning_num, item.getProduct().getCodeList().size() + "");


        }

        //设置 单品总价
        holder.setText(R.id.tv_item_sales_order_add_for_scanning_all_price, item.getAllPrice());
        //设置 价格输入 过滤器
        EditText et_item_wholeSaler_add_price = holder.findViewById(R.id.et_item_sales_order_add_for_scanning_eachPrice);
        // Only the price field is given a CashierInputFilter here, and setFilters replaces any
        // filters the layout declared.
        InputFilter[] filters = {new CashierInputFilter()};
        et_item_wholeSaler_add_price.setFilters(filters);
        //删除 按钮 记录位置 并设置监听
        holder.setTag(R.id.iv_item_wholesale_add_choose_cost_delete, layoutPosition);
        // mClick reads back the layout position that was stored as the tag just above.
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_cost_delete, mClick);
        //价格 输入框 绑定数据 并计算 单品总价
        saveDataToBean(item, et_item_wholeSaler_add_price, (TextView) holder.findViewById(R.id.tv_item_sales_order_add_for_scanning_all_price));
        //内部 适配器 数据
        if (item.getProduct().getCodeList() == null || item.getProduct().getCodeList().size() == 0) {
            //隐藏 单品码 布局
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.GONE);
        } else {
            //显示 单品码 布局
            holder.setVisibility(R.id.ll_item_wholesale_add_choose, View.VISIBLE);
            // A fresh inner adapter is built on every bind, given isShow as it reads now.
            initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview), item.getProduct().getCodeList());
        }
        // View mode hides the delete icon and disables the price field; the quantity field's
        // enabled state is set in neither branch.
        if (isShow) {
            //隐藏 删除 按钮
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.GONE);
            //设置 不可编辑 价格
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, false);

        } else {
            //显示 删除 按钮
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_cost_delete, View.VISIBLE);
            //设置 可编辑 价格
            holder.setEnabled(R.id.et_item_sales_order_add_for_scanning_eachPrice, true);
        }
        //设置 项目 规格
        holder.setText(R.id.tv_item_scannint_into_choose_product_specification, item.getProduct().getSpecification());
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
    private void saveDataToBean(final SalesOrderAddForScanningBean item, final EditText et_item_wholeSaler_add_num,
                                final TextView tv_item_sales_order_add_for_scanning_all_price) {
        //先把以前的 Tag 给删除了
        if (et_item_wholeSaler_add_num.getTag() instanceof TextWatcher)
            et_item_wholeSaler_add_num.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add_num.getTag());
        //设置 默认values
        if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
            // This value is written before the new watcher is attached, so restoring the saved
            // price does not recompute or notify.
            et_item_wholeSaler_add_num.setText(item.getEachPrice() + "");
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
                // An emptied price is stored as "", which the total below treats as 0.
                if (TextUtils.isEmpty(s)) {
                    // The view id check means the watcher writes a price only while it is attached
                    // to the price field.
                    if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice("");
                    }
                } else {
                    if (et_item_wholeSaler_add_num.getId() == R.id.et_item_sales_order_add_for_scanning_eachPrice) {
                        item.setEachPrice(s.toString());
                    }
                }
                // 计算 单品总价 （所有单品码的价格和数）
                String nums = "0";
                String price = "0";
                // A null code list counts as quantity 0, giving a total of 0.
                if (item.getProduct().getCodeList() != null) {
                    nums = String.valueOf(item.getProduct().getCodeList().size());
                } else {
                    nums = "0";
                }
                // A price like "." left by the filter counts as 0.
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
                // Example: price "2.5" with 4 codes gives 10.0, stored as "10.0". From 10,000,000
                // upward, Double.toString gives "1.0E7", which toPlainString writes as "10000000"
                // with no ".0".
                BigDecimal multiply = eachPrice.multiply(new BigDecimal(nums));
                // The result goes through double, so a whole number total is shown with a trailing
                // ".0", in plain notation.
                item.setAllPrice(BigDecimal.valueOf(multiply.doubleValue()).toPlainString());
                tv_item_sales_order_add_for_scanning_all_price.setText(item.getAllPrice());
                // Runs on each price edit and on each bind, after the new total is stored in the
                // bean.
                onItemDeleteForSalesOrderAddForScanningAdapter.onStatisticsAllPriceForChooseProduct();

            }
        };
        et_item_wholeSaler_add_num.addTextChangedListener(textWatcher);
        // Storing the watcher in the tag lets the next bind of a recycled view remove it, so it
        // cannot write into the bean it was made for.
        et_item_wholeSaler_add_num.setTag(textWatcher);
    }

    /**
     * 创建 单品码 内部适配器
     *
     * @param listView
     * @param lstdata
     */
    private void initInnerAdapter(RecyclerView listView, List<String> lstdata) {
        SalesOrderAddForScanningInnerAdapter adapter = new SalesOrderAddForScanningInnerAdapter(context, lstdata, R.layout.jxc_item_code, isShow);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // hasFixedSize tells RecyclerView that item changes do not change its own size; with
        // nested scrolling off, the code list moves with the outer list.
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
