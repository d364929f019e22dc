package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReportManagePurchaseBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 报表管理列表adapter
 */

public class ReportManagePurchaseAdapter extends SuperAdapter<ReportManagePurchaseBean> {

    /**
     * Static and shared by all instances; setType also records the mode per instance, which onBind uses.
     */
    public static String TYPE = "TYPE_GNR";
    public static final String TYPE_GNR = "TYPE_GNR";
    public static final String TYPE_OUTBOUND = "TYPE_OUTBOUND";

    private String mType = TYPE;

    public ReportManagePurchaseAdapter(Context context, List<ReportManagePurchaseBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReportManagePurchaseBean data) {
        // Goods-received mode shows receipt number and supplier; outbound mode shows outbound
        // number and customer. Any other value leaves those two views unset.
        if (TYPE_GNR.equals(mType)) {
            holder.setText(R.id.tv_report_order, data.getGNRNo());
            holder.setText(R.id.tv_report_documents, data.getSupplierName());
        } else if (TYPE_OUTBOUND.equals(mType)) {
            holder.setText(R.id.tv_report_order, data.getOutboundNo());
            holder.setText(R.id.tv_report_documents, data.getCustomerName());
        }
        holder.setText(R.id.tv_report_order_time, data.getCreateTime());
        holder.setText(R.id.tv_report_product_name, data.getProductName());
        holder.setText(R.id.tv_report_unit, data.getPackagingName());
        holder.setText(R.id.tv_report_code, data.getCode());
    }


    /**
     * 设置Adapter的类型
     *
     * @param type
     */
    public void setType(String type) {
        // Sets this adapter's mode and the shared static value; rows already bound update only after a refresh.
        mType = type;
        TYPE = type;
    }
}
