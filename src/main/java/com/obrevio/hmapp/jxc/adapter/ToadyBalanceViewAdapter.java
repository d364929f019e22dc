/*
 * Shows per-product purchase and sales figures. Each ToadyBalanceViewBean row shows the product
 * code, name and specification, the purchase quantity and amount, the sale quantity and amount,
 * and the gross profit. Three totals kept in the adapter are written into every row, but their
 * title block is visible only at position 0, so they appear once as a header. onBind reads these
 * totals directly, so setDatas should supply them before rows are bound.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ToadyBalanceViewBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ToadyBalanceViewAdapter extends SuperAdapter<ToadyBalanceViewBean> {
    /**
     * The header totals stay null until setDatas runs, and concatenation would then print null
     * after each label.
     */
    private String purchasPrice;
    private String salePrice;
    private String grossProfit;

    public ToadyBalanceViewAdapter(Context context, List<ToadyBalanceViewBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ToadyBalanceViewBean item) {
        holder.setText(R.id.tv_purchase_price_all,"进货总金额：" + purchasPrice);
        holder.setText(R.id.tv_sale_price_all,"销售总金额：" + salePrice);
        holder.setText(R.id.tv_gross_profit_all,"进销差额：" + grossProfit);
        holder.setText(R.id.tv_product_code,"商品编码：" +item.getProductCode());
        holder.setText(R.id.tv_product_name,"商品名称：" +item.getProductName());
        holder.setText(R.id.tv_product_specification,"商品规格：" +item.getSpecification());
        holder.setText(R.id.tv_Purchase_num,"进货数量：" +item.getStockPurchaseNum());
        holder.setText(R.id.tv_Purchase_price,"进货金额：" +item.getStockPurchaseMoney());
        holder.setText(R.id.tv_sale_num,"销售数量：" +item.getSaleNum());
        holder.setText(R.id.tv_sale_price,"销售金额：" +item.getSaleMoney());
        holder.setText(R.id.tv_gross_profit,"毛利：" +item.getGrossProfit());
        // Rows are recycled, so the GONE branch hides a header that a reused view last showed at
        // position 0.
        if (layoutPosition == 0){
            holder.setVisibility(R.id.ll_item_today_title,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.ll_item_today_title,View.GONE);
        }
    }

    /**
     * Argument order matters: sum2 is the purchase total, sum1 the sale total and sum the
     * difference. For example, setDatas("100", "150", "50") shows 100, 150 and 50 in that order.
     * Rows already on screen keep their old text until they are bound again.
     */
    public void setDatas(String sum2, String sum1, String sum) {
        this.purchasPrice = sum2;
        this.salePrice = sum1;
        this.grossProfit = sum;
    }
}
