/*
 * Binds the read-only product rows of a printed car order: name, packaging name, quantity and
 * specification, with the quantity field disabled. The title passed at construction decides the
 * quantity caption.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSlaeIntoLibraryPrientBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class CarSalesIntoLibraryPrientAdapter extends SuperAdapter<CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList> {

    /**
     * It is compared with equals on every bind, so it must be non-null.
     */
    private String titleName;

    public CarSalesIntoLibraryPrientAdapter(Context context, List<CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList> list, int layoutId, String titleName) {
        super(context, list, layoutId);
        this.titleName = titleName;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSlaeIntoLibraryPrientBean.CarAllocationOrderProductList item) {
        holder.setText(R.id.tv_item_car_sales_into_library_product_name, item.getProductName());
        holder.setText(R.id.tv_item_car_sales_into_library_product_specification, item.getPackagingName());
        holder.setText(R.id.et_item_car_sales_into_library_product_count, item.getNum());
        holder.setEnabled(R.id.et_item_car_sales_into_library_product_count, false);
        holder.setText(R.id.tv_item_car_sales_into_library_product_specification_name, item.getSpecification());
        // "出车单" gives "出库数量" and "入车单" gives "入库数量". Any other title leaves the caption as the
        // layout has it.
        if (titleName.equals("出车单")) {
            holder.setText(R.id.tv_item_car_into_library_prient_num_name, "出库数量");
        } else if (titleName.equals("入车单")) {
            holder.setText(R.id.tv_item_car_into_library_prient_num_name, "入库数量");
        }
    }
}
