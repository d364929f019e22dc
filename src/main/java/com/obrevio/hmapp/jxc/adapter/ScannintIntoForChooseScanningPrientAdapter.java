/*
 * Binds the detail lines of an inbound order to rows showing the expected amount left, the scanned
 * amount, a pack-to-base note and a list of scanned codes. All values come from the item's
 * GNROrderDetail and its scan-code list, and nothing here edits the items. isShow hides the delete
 * icon and is passed on to every inner code adapter. Delete taps report the tagged row position to
 * the listener set with setOnItemForScanningIntoForChooseProduct.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.view.ChildListView;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScannintIntoForChooseScanningPrientAdapter extends SuperAdapter<ScanningIntoNoOrderDetailsBean.OrderDetail> {
    private final Context context;
    private boolean isShow = false;

    public ScannintIntoForChooseScanningPrientAdapter(Context context, List<ScanningIntoNoOrderDetailsBean.OrderDetail> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ScanningIntoNoOrderDetailsBean.OrderDetail item) {
        String d = Utils.roundingData(item.getGNROrderDetail().getCurrentShouldNum(), item.getGNROrderDetail().getCapacity());
        String n = Utils.takeOverData(item.getGNROrderDetail().getCurrentShouldNum(), item.getGNROrderDetail().getCapacity());
        // For example, d "1" with packaging name box and n "5" with base unit bottle give
        // "1box5bottle"; if both parts are empty, the next line turns the result into "0".
        String objects = (TextUtils.isEmpty(d) ? "" : (d + item.getGNROrderDetail().getProductPackagingName())) +
                (TextUtils.isEmpty(n) ? "" : (n + item.getGNROrderDetail().getBasePackingUnit()));
        String remaining_num_by_scanning_into_for_choose_scannint = (objects.equals("") ? "0" : objects);

        holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount, remaining_num_by_scanning_into_for_choose_scannint);
        // With no scan-code list the amount shows "0"; otherwise it shows the detail's num, even
        // when that list is empty.
        if (item.getGNROrderScanCode() == null) {
            holder.setText(R.id.et_item_scannint_into_choose_product_amount, "0");
        } else {
            holder.setText(R.id.et_item_scannint_into_choose_product_amount, "" + item.getGNROrderDetail().getNum());
        }
        holder.setText(R.id.tv_item_scannint_into_choose_product_name, item.getGNROrderDetail().getProductName());
        // The remaining column shows a value already stored on the detail instead of computing it
        // from the amount.
        holder.setText(R.id.et_item_scannint_into_choose_product_the_remaining_amount, item.getGNROrderDetail().getRemaining_num_by_scanning_into_for_choose_scannint());
        //备注
        holder.setText(R.id.tv_item_scanning_note, "1" + item.getGNROrderDetail().getProductPackagingName() + " = " + item.getGNROrderDetail().getCapacity()+ item.getGNROrderDetail().getBasePackingUnit());
        holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
        //检测有没有农药追溯码
        if (item.getGNROrderScanCode() != null && item.getGNROrderScanCode().size() > 0) {
            // The code list is visible only when there is at least one scan code, but it is still
            // given an adapter below.
            holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lv_inner_listview, View.GONE);
        }

        // Here isShow only toggles the delete icon, and no field is disabled.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete, View.VISIBLE);
        }
        holder.setText(R.id.tv_scanning_into_capacity, item.getGNROrderDetail().getSpecificationUnit());

        // The codes are copied into a fresh list on each bind; a null scan-code list yields an
        // empty list, so the inner adapter never receives null.
        List<String> strings = new ArrayList<>();
        if (item.getGNROrderScanCode() != null) {
            for (int i = 0; i < item.getGNROrderScanCode().size(); i++) {
                strings.add(((ScanningIntoNoOrderDetailsBean.GNROrderScanCode) item.getGNROrderScanCode().get(i)).getCode());
            }
        }
        initInnerAdapter((ChildListView) holder.findViewById(R.id.lv_inner_listview), strings);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in onBind on the delete icon, the only view
            // given this listener.
            int position = (int) v.getTag();
            onItemForScanningIntoForChooseProduct.onItemClick(position);
        }
    };

    /*点击事件*/
    public onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct;

    public interface onItemForScanningIntoForChooseProduct {
        void onItemClick(int position);
    }

    public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseProduct listener) {
        this.onItemForScanningIntoForChooseProduct = listener;
    }

    /**
     * Stores the flag only; it affects rows and inner lists bound afterwards.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }

    private void initInnerAdapter(ListView lv_inner_listview, List<String> listCodes) {
        // A new inner adapter is set on every bind, so the list shows the codes of the item now in
        // this row.
        SalesOrderAddForScanningInnerAdapter adapter = new SalesOrderAddForScanningInnerAdapter(context, listCodes, R.layout.jxc_item_code, isShow);
        lv_inner_listview.setAdapter(adapter);
    }

}
