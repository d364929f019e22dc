/*
 * Binds one income record per row of a payment-statistics detail screen. Each bind first writes
 * fixed caption texts into the label views. It then fills the value views from the record's order
 * number, amount, preferential amount and remark, general remark, creation and business times,
 * payer name and bank card number.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 回款统计的详情界面
 */

public class PaymentStatisticsInfoAdapter extends SuperAdapter<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> {
    public PaymentStatisticsInfoAdapter(Context context, List<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList item) {
        // Captions are set from code on every bind, so whatever the layout defines for these label
        // views is replaced with this fixed wording.
        holder.setText(R.id.tv_receiver_info_order, "付款单号");
        holder.setText(R.id.tv_receiver_info_price, "付款金额");
        holder.setText(R.id.tv_receiver_info_person, "付款人");
        holder.setText(R.id.tv_receiver_info_time, "付款时间");
        holder.setText(R.id.tv_receiver_info_bankName, "转出银行");
        holder.setText(R.id.tv_receiver_info_no,item.getOrderNo());
        holder.setText(R.id.tv_receiver_info_payment_amount,item.getAmount());
        holder.setText(R.id.tv_receiver_info_Offer_pay,item.getPreferentialAmount());
        holder.setText(R.id.tv_receiver_info_Offer_reason,item.getPreferentialRemark());
        holder.setText(R.id.tv_receiver_info_remark,item.getRemark());
        holder.setText(R.id.tv_receiver_info_make_time,item.getCreateTime());
        // Two different times are shown: createTime goes into the make-time view and businessTime
        // into the payment-time view.
        holder.setText(R.id.tv_receiver_info_payment_time,item.getBusinessTime());
        holder.setText(R.id.tv_receiver_info_payment_person,item.getName());
        holder.setText(R.id.tv_receiver_info_bank,item.getBankCardNumber());
    }
}
