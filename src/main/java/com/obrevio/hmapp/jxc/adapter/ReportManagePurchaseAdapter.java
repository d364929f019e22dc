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
     * Static, so setType changes the mode for every instance of this adapter, not only this one.
     */
    public static String TYPE = "TYPE_GNR";
    public static final String TYPE_GNR = "TYPE_GNR";
    public static final String TYPE_OUTBOUND = "TYPE_OUTBOUND";

    public ReportManagePurchaseAdapter(Context context, List<ReportManagePurchaseBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReportManagePurchaseBean data) {
        // Goods-received mode shows receipt number and supplier; outbound mode shows outbound
        // number and customer. Any other value leaves those two views unset.
        if (TYPE.equals(TYPE_GNR)) {
            holder.setText(R.id.tv_report_order, data.getGNRNo());
            holder.setText(R.id.tv_report_documents, data.getSupplierName());
        } else if (TYPE.equals(TYPE_OUTBOUND)) {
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
        // Changes the shared static mode; rows already bound update only after a refresh.
        TYPE = type;
    }
}
