/*
 * Binds StockStaticsBean rows to a product stock list. Each row shows the product image, loaded
 * through ImageLoader from a fixed image host prefix joined with the product's image path. It also
 * shows the member name, product name, specification, unit, stock quantity and stock amount, all
 * read from item.getProduct(). A row tap returns its layout position, stored as the row's tag, to
 * the OnItemClickForInventoryCheckAdapter callback, which setOnItemClick must supply before rows
 * can be tapped.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.StockStaticsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.ArrayList;

public class StockStaticsAdapter extends SuperAdapter<StockStaticsBean> {

    /**
     * Kept from the constructor because onBind passes it to ImageLoader together with a gray
     * placeholder colour.
     */
    private Context context;
    public OnItemClickForInventoryCheckAdapter onItemClick;

    public StockStaticsAdapter(Context context, ArrayList<StockStaticsBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context=context;
    }



    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StockStaticsBean item) {
        ImageView iv = (ImageView) holder.findViewById(R.id.iv_item_choose_product);
        // The image address is the fixed prefix plus the product's raw image path, and
        // R.color.jxc_bg_gray is shown until the image loads.
        ImageLoader.getmInstance().load(iv, "https://image.example:6014/" +item.getProduct().getProductImage(), R.color.jxc_bg_gray,context);
        holder.setText(R.id.tv_item_stock_statics_title, item.getProduct().getMemberName());
        holder.setText(R.id.tv_item_stock_statics_product_name, item.getProduct().getProductName());
        holder.setText(R.id.tv_item_stock_statics_product_specification, "规格：" + item.getProduct().getSpecificationName());
        holder.setText(R.id.tv_item_stock_statics_product_unit, "单位：" + item.getProduct().getPackingUnit());
        holder.setText(R.id.tv_item_stock_statics_product_stock_num, "库存数量：" + item.getProduct().getNum());
        holder.setText(R.id.tv_item_stock_statics_product_stock_price, "库存金额：" + item.getProduct().getStockAmount());
        // The tag is cast back to int by onClickListener, so it must stay an Integer; it is the
        // position at bind time, so the third row carries 2.
        holder.itemView.setTag(layoutPosition);
        holder.itemView.setOnClickListener(onClickListener);
    }


    public interface  OnItemClickForInventoryCheckAdapter{
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }
    /**
     * onBind sets the row position as the tag and attaches this listener to each row, which
     * forwards taps to the callback given to setOnItemClick.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            onItemClick.onItemClick(position);
        }
    };
}
