/*
 * Shows products offered for a requisition order, each with name, specification, sale price,
 * remaining stock, an image and a check mark that reflects the bean's selected flag. Tapping a row
 * only reports its position to the listener, which is left to change the selection and refresh.
 * notifyAdapter replaces or extends the list that the base adapter displays and then refreshes it.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用单选择商品
 */

public class RequisitionChooseProductAdapter extends SuperAdapter<ChooseProductBean> {
    private final Context context;
    /**
     * This is the same list object handed to the base adapter, so changing it changes what is
     * displayed.
     */
    private List<ChooseProductBean> items;
    private boolean isShow = false;

    public RequisitionChooseProductAdapter(Context context, List<ChooseProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.items = datas;
        this.context = context;
    }

    /**
     * Replacing and appending both change the list shared with the base adapter.
     */
    public void notifyAdapter(List<ChooseProductBean> listData, boolean append) {
        // The new data is copied before clearing, because the caller may pass this very list;
        // clearing it first would then leave nothing to add back.
        if (!append) {
            List<ChooseProductBean> copy = new ArrayList<>(listData);
            items.clear();
            items.addAll(copy);
        } else {
            items.addAll(listData);
        }
        // Refreshes through the base adapter after either kind of change.
        notifyDataSetHasChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ChooseProductBean data) {
        holder.setText(R.id.tv_item_choose_product_name, data.getData().getCustomerName());

        //商品规格
        holder.setVisibility(R.id.tv_item_choose_product_specification, View.VISIBLE);
        holder.setText(R.id.tv_item_choose_product_specification, "规格: " + data.getData().getSpecificationName());

        holder.setText(R.id.tv_item_choose_product_price, "售价: " + data.getData().getSalesPrice());

        holder.setVisibility(R.id.tv_item_choose_product_num, View.VISIBLE);
        holder.setText(R.id.tv_item_choose_product_num, "库存剩余数量:" + data.getData().getNum());
        //加载图片
        ImageLoader.getmInstance().load((ImageView) holder.findViewById(R.id.iv_item_choose_product),
                "https://images.example:6014/" + data.getData().getProductImage(),
                R.mipmap.jxc_bgirl,
                context);
        //Check图片
        if (data.isSelected()) {
            // Both branches set the icon, so a recycled row never keeps another product's check
            // state.
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_product_check, R.mipmap.jxc_ic_choose_check_off);
        }
        //选中状态
        holder.setTag(R.id.ll_jxc_item_choose_product, position);
        holder.setOnClickListener(R.id.ll_jxc_item_choose_product, mOnClick);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position comes from the tag set in onBind. The listener is called with no null
            // check, so it has to be set before rows are tapped.
            int position = (int) view.getTag();
            onItemClickForChooseProductAdapter.onItemClick(position);
        }
    };

    public onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter;

    public void setOnItemClickForChooseProductAdapter(onItemClickForChooseProductAdapter onItemClickForChooseProductAdapter) {
        this.onItemClickForChooseProductAdapter = onItemClickForChooseProductAdapter;
    }


    public interface onItemClickForChooseProductAdapter {
        void onItemClick(int position);
    }

    public void showNum(boolean isShow) {
        this.isShow = isShow;
    }
}
