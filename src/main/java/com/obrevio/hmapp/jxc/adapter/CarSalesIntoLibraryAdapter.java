/*
 * Lists the products on a car order and lets the user type a quantity per row, which is written
 * straight back into the item's count. Delete and unit-choice clicks share mOnclick, which tells
 * them apart by view id and hands the tagged row position to the
 * onItemDeleteForCarSalesIntoLibrary listener. The isShow flag switches every row to read-only,
 * with inputs disabled and delete hidden. It is read in onBind, so a change shows only after rows
 * are bound again.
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

/**
 * Describe:出车单、入车单adapter
 */
public class CarSalesIntoLibraryAdapter extends SuperAdapter<CarSalesIntoForChooseProductBean.result> {
    /**
     * Must be set before a delete or unit view is clicked, because mOnclick calls it.
     */
    public CarSalesIntoLibraryAdapter.onItemDeleteForCarSalesIntoLibrary onItemDeleteForCarSalesIntoLibrary;

    private boolean isShow=false;
    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both clickable views carry the same position tag, so the view id alone decides which
            // callback runs; a click on any other view using this listener does nothing.
            int index = (int) v.getTag();
            int id = v.getId();
            if (id == R.id.iv_item_car_sales_into_library_product_delete) {
                onItemDeleteForCarSalesIntoLibrary.onDelteItem(index);
            } else if (id == R.id.ll_item_car_sales_into_library_product_unit) {
                onItemDeleteForCarSalesIntoLibrary.onChooseUnit(index);
            }
        }
    };

    public CarSalesIntoLibraryAdapter(Context context, List<CarSalesIntoForChooseProductBean.result> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesIntoForChooseProductBean.result item) {
        // The quantity caption is always set to "入库数量" here.
        holder.setText(R.id.car_num_name,"入库数量");
        holder.setText(R.id.tv_item_car_sales_into_library_product_name, item.getData().getCustomerName());
        holder.setText(R.id.tv_item_car_sales_into_library_product_specification, item.getUnit());
        holder.setText(R.id.tv_item_car_sales_into_library_product_spe, item.getData().getSpecificationName());
        holder.setVisibility(R.id.tv_item_car_sales_into_library_product_num, View.GONE);
        holder.setTag(R.id.iv_item_car_sales_into_library_product_delete, layoutPosition);
        holder.setTag(R.id.ll_item_car_sales_into_library_product_unit, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_car_sales_into_library_product_delete, mOnclick);
        holder.setOnClickListener(R.id.ll_item_car_sales_into_library_product_unit, mOnclick);
        saveDataToBean(item, (EditText) holder.findViewById(R.id.et_item_car_sales_into_library_product_count));

        // Each branch sets every control, so a row keeps nothing from its previous mode; in
        // read-only mode the delete icon is hidden, not just disabled.
        if(isShow==true){
            holder.setEnabled(R.id.tv_item_car_sales_into_library_product_specification,false);
            holder.setEnabled(R.id.ll_item_car_sales_into_library_product_unit,false);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count,false);
            holder.setVisibility(R.id.iv_item_car_sales_into_library_product_delete,View.GONE);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count,false);
        }else{
            holder.setEnabled(R.id.tv_item_car_sales_into_library_product_specification,true);
            holder.setEnabled(R.id.ll_item_car_sales_into_library_product_unit,true);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count,true);
            holder.setEnabled(R.id.iv_item_car_sales_into_library_product_delete,true);
            holder.setVisibility(R.id.iv_item_car_sales_into_library_product_delete,View.VISIBLE);
            holder.setEnabled(R.id.et_item_car_sales_into_library_product_count,true);
        }
    }


    private void saveDataToBean(final CarSalesIntoForChooseProductBean.result item, final EditText et_item_choose_unit) {
        // The watcher from an earlier bind is kept in the EditText's own tag and removed first;
        // otherwise the setText below would fire it and write this item's count into the item the
        // row showed before.
        if (et_item_choose_unit.getTag() instanceof TextWatcher) {
            et_item_choose_unit.removeTextChangedListener((TextWatcher) et_item_choose_unit.getTag());
        }
        // The caller passes the count field, so this check holds and the field is loaded with the
        // item's count before the new watcher is attached.
        if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
            et_item_choose_unit.setText(item.getCount());
        }

        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // TextUtils.isEmpty is true for empty text, so clearing the field stores ""
                // instead of keeping the old count; typing "12" stores "12". No numeric check is
                // made.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
                        item.setCount("");
                    }

                } else {
                    if (et_item_choose_unit.getId() == R.id.et_item_car_sales_into_library_product_count) {
                        item.setCount(editable.toString());
                    }

                }
            }
        };

        // The watcher goes into the view's tag so the next bind of this view can find and remove
        // it.
        et_item_choose_unit.addTextChangedListener(tw);
        et_item_choose_unit.setTag(tw);
    }


    /**
     * Both callbacks receive the row's layout position as stored in the clicked view's tag.
     */
    public interface onItemDeleteForCarSalesIntoLibrary{
        public void onDelteItem(int position);
        public void onChooseUnit(int position);
    }

    public void setOnItemDeleteForCarSalesIntoLibrary(CarSalesIntoLibraryAdapter.onItemDeleteForCarSalesIntoLibrary on) {
        this.onItemDeleteForCarSalesIntoLibrary = on;
    }

    /**
     * Only stores the flag; rows change when they are next bound.
     */
    public void isShow(boolean isShow){
        this.isShow=isShow;
    }
}
