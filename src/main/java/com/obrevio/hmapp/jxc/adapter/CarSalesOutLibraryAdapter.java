/*
 * Binds each chosen product in an outbound list to a row showing its names and unit and an
 * editable count, and writes typed counts straight back into that row's bean. Clicks on the delete
 * icon or the unit area go to the one callback set through setOnItemDeleteForCarSalesIntoLibrary.
 * Each click carries the row's layout position, which binding stores as the clicked view's tag. A
 * flag set through isShow makes rows read-only on their next bind: the unit, count and delete
 * controls are disabled and the delete icon is hidden.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesOutLibraryAdapter extends SuperAdapter<CarSalesIntoForChooseProductBean.result> {

    /**
     * Receiver of delete and unit clicks; it must be set before any row can be tapped, since
     * mOnclick calls it directly.
     */
    public onItemDeleteForCarSalesIntoLibrary onItemDeleteForCarSalesIntoLibrary;
    /**
     * Read only inside onBind, so a change shows on a row only when that row is bound again.
     */
    private boolean isShow = false;

    public CarSalesOutLibraryAdapter(Context context,
                                     List<CarSalesIntoForChooseProductBean.result> items,
                                     int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(final SuperViewHolder holder, int viewType, final int layoutPosition, final CarSalesIntoForChooseProductBean.result item) {

        holder.setText(R.id.car_num_name, "出库数量");
        holder.setText(R.id.tv_item_car_sales_into_library_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_car_sales_into_library_product_specification, item.getUnit());
        holder.setText(R.id.tv_item_car_sales_into_library_product_spe, item.getData().getSpecificationName());
        // The separate count text view is hidden because the count is shown and edited in the
        // EditText found below.
        holder.setVisibility(R.id.tv_item_car_sales_into_library_product_num, View.GONE);

        // The position is written as the tag of each clickable view on every bind, because
        // recycled views move between positions and the shared listener reads it back from the
        // tag.
        holder.setTag(R.id.iv_item_car_sales_into_library_product_delete, layoutPosition);
        holder.setTag(R.id.ll_item_car_sales_into_library_product_unit, layoutPosition);

        holder.setOnClickListener(R.id.iv_item_car_sales_into_library_product_delete, mOnclick);
        holder.setOnClickListener(R.id.ll_item_car_sales_into_library_product_unit, mOnclick);

        // saveDataToBean has to run on every bind, since a recycled EditText still carries the
        // watcher of the item it showed before.
        EditText et_num = (EditText) holder.findViewById(R.id.et_item_car_sales_into_library_product_count);
        saveDataToBean(item, et_num);

        // Read-only mode disables the unit and count controls and hides the delete icon, so the
        // row can be viewed but not changed.
        if (isShow) {
            holder.setEnabled(R.id.tv_item_car_sales_into_library_product_specification, false); //单位
            holder.setEnabled(R.id.ll_item_car_sales_into_library_product_unit, false);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count, false);//数量
            holder.setVisibility(R.id.iv_item_car_sales_into_library_product_delete, View.GONE);//删除
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count, false);
        } else {
            holder.setEnabled(R.id.tv_item_car_sales_into_library_product_specification, true); //单位
            holder.setEnabled(R.id.ll_item_car_sales_into_library_product_unit, true);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count, true);//数量
            holder.setEnabled(R.id.iv_item_car_sales_into_library_product_delete, true);//删除
            holder.setVisibility(R.id.iv_item_car_sales_into_library_product_delete, View.VISIBLE);//删除
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count, true);
        }

    }

    /**
     * Ties the count EditText to a new item. The watcher of the previous item, kept in the view's
     * tag, is removed first, so that the setText below does not write this item's count into the
     * old item and the field never has more than one watcher. Then the item's count is shown, and
     * a new watcher copies each later edit into the item. The new watcher is stored in the tag so
     * the next bind can detach it.
     */
    private void saveDataToBean(final CarSalesIntoForChooseProductBean.result item, final EditText et_item_choose_unit) {

        if (et_item_choose_unit.getTag() instanceof TextWatcher) {
            et_item_choose_unit.removeTextChangedListener((TextWatcher) et_item_choose_unit.getTag());
        }

        if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
            // The stored count is filled in before the new watcher is attached, so displaying it
            // does not echo back into the item.
            et_item_choose_unit.setText(item.getCount());
        }

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not used
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is stored as an empty string, not null; any other text is
                // stored as typed, for example "12" becomes count "12".
                if (TextUtils.isEmpty(s)) {
                    if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
                        item.setCount("");
                    }
                } else {
                    if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
                        item.setCount(s.toString());
                    }
                }
            }
        };

        // Attaching the watcher and saving it as the tag go together; the tag is the only handle
        // the next bind has to remove it.
        et_item_choose_unit.addTextChangedListener(watcher);
        et_item_choose_unit.setTag(watcher);
    }

    /**
     * Shared by the delete icon and the unit area. The view id picks which callback runs, and the
     * tag gives the position. The int cast relies on onBind having set an Integer tag on the
     * clicked view.
     */
    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            int id = v.getId();
            if (id == R.id.iv_item_car_sales_into_library_product_delete) {
                onItemDeleteForCarSalesIntoLibrary.onDelteItem(tag);
            } else if (id == R.id.ll_item_car_sales_into_library_product_unit) {
                onItemDeleteForCarSalesIntoLibrary.onChooseUnit(tag);
            }
        }
    };


    public void setOnItemDeleteForCarSalesIntoLibrary(
            CarSalesOutLibraryAdapter.onItemDeleteForCarSalesIntoLibrary onItemDeleteForCarSalesIntoLibrary) {
        this.onItemDeleteForCarSalesIntoLibrary = onItemDeleteForCarSalesIntoLibrary;
    }

    /**
     * Both callbacks get the adapter layout position captured when the row was last bound.
     */
    public interface onItemDeleteForCarSalesIntoLibrary {

        void onDelteItem(int position);

        void onChooseUnit(int position);
    }

    /**
     * Only stores the flag; visible rows change when they are rebound.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
    }
}
