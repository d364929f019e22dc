/*
 * Lists payment-receipt records for a receipt detail, one per row: order number, amount, discount
 * amount and reason, remark, creation and business times, payer name and bank card number. Each
 * value is copied unchanged from the bean into its text view, and nothing is computed or formatted
 * here.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsNewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 *    收款信息列表
 */

public class ReceiverInfoAdapter extends SuperAdapter<ReceiptDetailsNewBean.FinancialIncomeInfoList> {
    public ReceiverInfoAdapter(Context context, List<ReceiptDetailsNewBean.FinancialIncomeInfoList> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReceiptDetailsNewBean.FinancialIncomeInfoList data) {
        holder.setText(R.id.tv_receiver_info_no, data.getOrderNo());
        holder.setText(R.id.tv_receiver_info_payment_amount, data.getAmount());
        holder.setText(R.id.tv_receiver_info_Offer_pay, data.getPreferentialAmount());
        holder.setText(R.id.tv_receiver_info_Offer_reason, data.getPreferentialRemark());
        holder.setText(R.id.tv_receiver_info_remark, data.getRemark());
        holder.setText(R.id.tv_receiver_info_make_time, data.getCreateTime());
        // The payment time shown is the record's business time, which is separate from the
        // creation time above it.
        holder.setText(R.id.tv_receiver_info_payment_time, data.getBusinessTime());
        holder.setText(R.id.tv_receiver_info_payment_person, data.getName());
        holder.setText(R.id.tv_receiver_info_bank, data.getBankCardNumber());
    }
}
