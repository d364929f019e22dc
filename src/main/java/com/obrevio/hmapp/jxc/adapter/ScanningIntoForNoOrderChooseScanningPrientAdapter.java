/*
 * Renders scanned-in order detail rows: product name, specification, quantity with unit, an
 * editable price box and a nested list of the item's scan codes. The isShow flag switches rows to
 * read-only by hiding the delete icon and disabling the price box, and the same flag is passed to
 * each nested list adapter. Delete taps reach the registered onItemForScanningIntoForChooseProduct
 * listener with the row position, which is read from the view tag. Set isShow and the listener
 * before rows are bound or tapped, because neither the setter nor the click handler refreshes rows
 * or checks anything.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * 扫码入库订单状态为已打印的，没有供货单位的适配器
 * */
public class ScanningIntoForNoOrderChooseScanningPrientAdapter extends SuperAdapter<ScanningIntoNoOrderDetailsBean.OrderDetail> {

    private Context context;
    /**
     * When true, rows bound afterwards render read-only. Rows already on screen keep their old
     * state until they are bound again.
     */
    private boolean isShow = false;

    public ScanningIntoForNoOrderChooseScanningPrientAdapter(Context context, List<ScanningIntoNoOrderDetailsBean.OrderDetail> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoNoOrderDetailsBean.OrderDetail item) {
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getGNROrderDetail().getProductName());
        holder.setText(R.id.tv_scanning_into_capacity, item.getGNROrderDetail().getSpecificationUnit());
        //单位为“未知”时只显示数量，不显示单位
        if (!TextUtils.isEmpty(item.getGNROrderDetail().getBasePackingUnit())
                && !item.getGNROrderDetail().getBasePackingUnit().equals("未知")) {
            // The unit is appended straight after the number with no separator. For example, num 5
            // and unit "kg" give "5kg".
            holder.setText(R.id.tv_item_scanning_num, item.getGNROrderDetail().getNum() + item.getGNROrderDetail().getBasePackingUnit());
        } else {
            holder.setText(R.id.tv_item_scanning_num, item.getGNROrderDetail().getNum() + "");
        }
        // The shared click listener learns which row was tapped from this tag. The value is the
        // position at bind time.
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        //内部扫码列表的显示
        if (item.getGNROrderScanCode() != null && item.getGNROrderScanCode().size() > 0) {//集合大于0，则显示扫码入库内部
            // The nested list is shown only when the scan-code list is non-null and has at least
            // one entry.
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {//否则隐藏
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }
        //是否显示删除按钮
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
            //EditText不可编辑
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
            //EditText可编辑
            holder.setEnabled(R.id.et_item_scannint_into_choose_product_price, true);
        }
        // Only non-empty codes are collected. A null scan-code list yields an empty list, so the
        // nested adapter is still created but has zero rows.
        List<String> list = new ArrayList<>();
        if (item.getGNROrderScanCode() != null) {
            for (int i = 0; i < item.getGNROrderScanCode().size(); i++) {
                if (!TextUtils.isEmpty(item.getGNROrderScanCode().get(i).getCode()))
                    list.add(item.getGNROrderScanCode().get(i).getCode());
            }
        }
        // A fresh nested adapter and layout manager are built on every bind, so a recycled row
        // never keeps another item's codes. Nested scrolling is turned off on the inner list.
        initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview), list);
        EditText et_item_scannint_into_choose_product_price = holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
        // Replaces whatever filters the recycled EditText had with a single CashierInputFilter.
        et_item_scannint_into_choose_product_price.setFilters(new InputFilter[]{new CashierInputFilter()});
        holder.setText(R.id.et_item_scannint_into_choose_product_price, item.getGNROrderDetail().getUnitPrice());
        // The remaining-amount view shows the base packing unit text, not a number.
        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, item.getGNROrderDetail().getBasePackingUnit());
        holder.setText(R.id.tv_name2, "扫码数量");

    }

    /**
     * Only stores the flag. Call it before binding, or notify the adapter afterwards, for rows to
     * change.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    private void initInnerAdapter(RecyclerView rv, List<String> item) {
        // The current isShow value is handed to each nested adapter when it is created, so later
        // changes reach only rows bound after them.
        SalesOrderAddForScanningInnerAdapter adapter = new SalesOrderAddForScanningInnerAdapter(context, item, R.layout.jxc_item_code, isShow);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /**
     * Must be set before any delete icon is tapped, since onClick calls it directly.
     */
    public onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct;

    public void setOnItemForScanningIntoForChooseProduct(ScanningIntoForNoOrderChooseScanningPrientAdapter.onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
    }

    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int postion);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds an Integer set in onBind, so the cast unboxes the row position.
            int pos = (int) view.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(pos);
        }
    };
}
