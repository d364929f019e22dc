/*
 * Lists product purchase statistics records, one row per record, with each field shown behind a
 * fixed caption prefix. A tap on the row container reads the layout position that onBind stored in
 * the container's tag. That position is passed to OnItemClickForInventoryCheckAdapter.onItemClick,
 * so setOnItemClick must be called before the user can tap a row.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ProPurchaseStatisticsBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.ArrayList;

public class ProPurchaseStaticsAdapter extends SuperAdapter<ProPurchaseStatisticsBean> {
    /**
     * Stays unset until setOnItemClick is called; the click listener dereferences it without a
     * null check, so a tap before it is set throws NullPointerException.
     */
    public OnItemClickForInventoryCheckAdapter onItemClick;


    /**
     * 商品购进统计
     *
     * @param context         上下文
     * @param arr             数据
     * @param layoutResId     布局文件
     */
    public ProPurchaseStaticsAdapter(Context context, ArrayList<ProPurchaseStatisticsBean> arr, int layoutResId) {
        super(context, arr, layoutResId);

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ProPurchaseStatisticsBean item) {

        holder.setText(R.id.tv_item_porpur_chase_statics_shop_name, item.getMemberName());
        holder.setText(R.id.tv_item_porpur_chase_statics_order_num, "订单编号：" + item.getOrderNo());
        holder.setText(R.id.tv_item_porpur_chase_statics_document, "单据对方：" + item.getBillOtherParty());
        holder.setText(R.id.tv_item_porpur_chase_statics_pro_name, "商品名称：" + item.getProductName());
        // Quantity and packaging name are joined with no separator, and any null value in these
        // concatenations is rendered as the text null.
        holder.setText(R.id.tv_item_porpur_chase_statics_pro_num, "商品数量：" + item.getNum() + item.getPackagingName());
        holder.setText(R.id.tv_item_porpur_chase_statics_pro_speci, "规格：" + item.getSpecification());
        holder.setText(R.id.tv_item_porpur_chase_statics_pro_unit, "单价：" + item.getUnitPrice());
        holder.setText(R.id.tv_item_porpur_chase_statics_pro_price, "金额：" + item.getTotalPrice());
        holder.setText(R.id.tv_item_porpur_chase_statics_factory, "生产厂家：" + item.getProducter());
        holder.setText(R.id.tv_item_porpur_chase_statics_isRestricted, "是否为限制性农药：" + item.getIsRestrictive());
        holder.setText(R.id.tv_item_porpur_chase_statics_order_time, "单据时间：" + item.getCreateTime());
        holder.setText(R.id.tv_item_porpur_chase_statics_order_card, "身份证：" + item.getIDCode());


        // The position is stored on the container view because one shared listener serves all rows
        // and needs the tag to know which row was tapped.
        holder.setTag(R.id.ll_jxc_item_propur_chase_statics_list, layoutPosition);
        holder.setOnClickListener(R.id.ll_jxc_item_propur_chase_statics_list, onClickListener);
    }

    /**
     * 点击监听事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Unboxes the Integer tag set in onBind, which holds the layout position from the
            // row's last bind.
            int position = (int) v.getTag();

            onItemClick.onItemClick(position);
        }
    };

    /**
     * 设置点击监听事件
     *
     */
    public void setOnItemClick(OnItemClickForInventoryCheckAdapter onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 点击监听事件回调
     *
     */
    public interface OnItemClickForInventoryCheckAdapter {
        void onItemClick(int position);
    }
}
