/*
 * Shows products to choose from, each with name, specification, sale price, stock quantity, image
 * and a check icon taken from the item's selected flag. A row click is reported only as a
 * position: onBind stores layoutPosition in the row container's tag, and the shared mOnClick reads
 * it back and passes it to the listener given to
 * setOnItemClickForCarSalesIntoForChooseProductAdapter. This adapter reads the selected flag but
 * never changes it, so toggling and refreshing are left to that listener.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.List;

public class CarSalesIntoForChooseProductAdapter extends SuperAdapter<CarSalesIntoForChooseProductBean.result> {
    private List<CarSalesIntoForChooseProductBean.result> items;
    private final Context context;
    /**
     * Must be set before any row is clicked, because mOnClick calls it directly.
     */
    public onItemClickForCarSalesIntoForChooseProductAdapter onItemClickForCarSalesIntoForChooseProductAdapter;

    /**
     * One listener serves every row; the position comes from the clicked view's tag, an Integer
     * that the cast unboxes.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            onItemClickForCarSalesIntoForChooseProductAdapter.onItemClick(index);
        }
    };


    public CarSalesIntoForChooseProductAdapter(Context context, List<CarSalesIntoForChooseProductBean.result> list, int layoutId) {
        super(context, list, layoutId);
        this.items = list;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CarSalesIntoForChooseProductBean.result item) {
        // The name view is filled from the product data's customer name field.
        holder.setText(R.id.tv_item_choose_product_name, item.getData().getCustomerName());
        holder.setVisibility(R.id.tv_item_choose_product_num, View.VISIBLE);
        holder.setText(R.id.tv_item_choose_product_num, "规格: " + item.getData().getSpecificationName());
        holder.setText(R.id.tv_item_choose_product_specification, "售价: " + item.getData().getSalesPrice());
        holder.setText(R.id.tv_item_choose_product_price, "库存数量: " + item.getData().getNum());
        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_choose_product), item.getData().getProductImage(), R.mipmap.jxc_bgirl, context);
        // Both states set the icon, so the check mark always matches the flag at bind time.
        if (item.isSelected()) {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_off);
        }
        holder.setTag(R.id.ll_jxc_item_choose_product, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_product, mOnClick);
    }

    public interface onItemClickForCarSalesIntoForChooseProductAdapter {
        public void onItemClick(int position);
    }

    public void setOnItemClickForCarSalesIntoForChooseProductAdapter(CarSalesIntoForChooseProductAdapter.onItemClickForCarSalesIntoForChooseProductAdapter on) {
        this.onItemClickForCarSalesIntoForChooseProductAdapter = on;
    }
}
