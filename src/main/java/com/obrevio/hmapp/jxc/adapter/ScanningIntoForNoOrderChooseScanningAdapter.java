/*
 * Binds scanned products in a sales-order scan form, with an editable price and quantity per row
 * and a nested RecyclerView listing the product's codes. saveDataToBean links each editable field
 * to its item through a TextWatcher stored in the field's tag, so typed price or quantity is
 * written back into the bean. The isShow flag, read at bind time, makes rows read-only and is also
 * handed to every inner adapter. Items flagged isReseite keep their quantity locked. Delete clicks
 * go to the registered listener with the row position.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.List;

//扫码订单没有进出过得东西
public class ScanningIntoForNoOrderChooseScanningAdapter extends SuperAdapter<SalesOrderAddForScanningScanBean.Product> {
        private Context context;
        public onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct;

        /**
         * When true, delete is hidden and both the price and quantity fields are disabled; the
         * flag is read at bind time.
         */
        private boolean isShow = false;

        public ScanningIntoForNoOrderChooseScanningAdapter(Context context, List<SalesOrderAddForScanningScanBean.Product> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SalesOrderAddForScanningScanBean.Product list) {
        // One CashierInputFilter array is built per bind and shared by the quantity and price
        // fields.
        InputFilter[] filtersTwoPlace = new InputFilter[]{
        new CashierInputFilter()
        };
        holder.setText(R.id.tv_item_scannint_into_choose_product_name,list.getName());
                holder.setText(R.id.tv_scanning_into_capacity,list.getSpecification());
                EditText numText = (EditText) holder.findViewById(R.id.tv_item_scanning_num);
                // The quantity field's watcher is removed and its tag cleared before the setText
                // calls below, so filling a recycled row cannot write into the previous item. In
                // read-only or isReseite rows the field then stays without a watcher.
                if (numText.getTag() instanceof TextWatcher) {
                numText.removeTextChangedListener((TextWatcher) numText.getTag());
                numText.setTag(null);
                }
                // For the given literal unit only the number is set. Otherwise the unit view is
                // set gone and then filled, so in that branch the unit never shows.
                if(!TextUtils.isEmpty(list.getPackingUnit())&& list.getPackingUnit().equals("未知")){
                 holder.setText(R.id.tv_item_scanning_num, list.getNum());

                }else{
        holder.setVisibility(R.id.tv_item_scanning_packingUnit, View.GONE);
                holder.setText(R.id.tv_item_scanning_num, list.getNum());
                holder.setText(R.id.tv_item_scanning_packingUnit,list.getPackingUnit());
                }
                holder.setText(R.id.tv_item_scannint_into_choose_product_remaining_amount,list.getPackingUnit());
                holder.setTag(R.id.iv_item_wholesale_add_choose_product_delete, layoutPosition);
                holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_product_delete, onClickListener);
                // The code list view is shown only for a non-null, non-empty code list.
                if(list.getCodeList() != null && list.getCodeList().size() > 0){
                holder.setVisibility(R.id.lv_inner_listview, View.VISIBLE);
                }
                else{
                holder.setVisibility(R.id.lv_inner_listview, View.GONE);
                }
                if(isShow){
                holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete,View.GONE);
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_price,false);
                holder.setEnabled(R.id.tv_item_scanning_num,false);

                }else{
                holder.setVisibility(R.id.iv_item_wholesale_add_choose_product_delete,View.VISIBLE);
                holder.setEnabled(R.id.et_item_scannint_into_choose_product_price,true);
                // isReseite locks the quantity even in edit mode, and initInnerAdapter also passes
                // it to the inner adapter as its pesticide flag.
                if(list.isReseite()){
                holder.setEnabled(R.id.tv_item_scanning_num,false);
                }else{
                holder.setEnabled(R.id.tv_item_scanning_num,true);
                EditText editText= (EditText) holder.findViewById(R.id.tv_item_scanning_num);
                editText.setFilters(filtersTwoPlace);
                saveDataToBean(list,editText);
                }
                }
                // The price field gets a watcher on every bind, including read-only rows where the
                // field is disabled.
                EditText editText = (EditText) holder.findViewById(R.id.et_item_scannint_into_choose_product_price);
                editText.setFilters(filtersTwoPlace);
                saveDataToBean(list,editText);
                // The inner adapter receives isShow and the item's isReseite flag; the divider
                // is added only once per recycler.
                initInnerAdapter((RecyclerView) holder.findViewById(R.id.lv_inner_listview),list.getCodeList(),list.isReseite());
            holder.setText(R.id.tv_name2, "扫码数量");
        }


public void isShow(boolean isShow){
        this.isShow = isShow;
        }
        /**
         * Builds a new inner adapter on every bind. A null layout manager marks a recycler that is
         * not yet set up; since one is set right after, the divider decoration is added only the
         * first time. Nested scrolling is turned off so the inner list moves with the outer one.
         */
        private void initInnerAdapter(RecyclerView view, List<String> list,boolean isPesticide) {
        SalesOrderAddForScanningInnerAdapter adapter =
        new SalesOrderAddForScanningInnerAdapter(context,list, R.layout.jxc_item_code,isShow);
                adapter.setPesticide(isPesticide);
                if (view.getLayoutManager() == null) {
                view.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
                }
                view.setLayoutManager(new LinearLayoutManager(context));
                view.setHasFixedSize(true);
                view.setNestedScrollingEnabled(false);
                view.setAdapter(adapter);
        }

        public View.OnClickListener onClickListener = new View.OnClickListener() {
@Override
public void onClick(View v) {
        // The position is the one stored by onBind; the listener must be set before any delete
        // click, since it is called without a check.
        int position = (int) v.getTag();
        //纯选择
        onItemForScanningIntoForChooseProduct.onItemClick(position);
        }
        };
public interface onItemForScanningIntoForChooseProduct{
    public void onItemClick(int position);
     }

public void setOnItemForScanningIntoForChooseProduct(onItemForScanningIntoForChooseProduct onItemForScanningIntoForChooseProduct) {
        this.onItemForScanningIntoForChooseProduct = onItemForScanningIntoForChooseProduct;
        }

        private void saveDataToBean(final SalesOrderAddForScanningScanBean.Product item, final EditText et_item_wholeSaler_add) {



        // Removes the watcher this field got on its previous bind.
        if (!(et_item_wholeSaler_add.getTag() instanceof TextWatcher)) {
        } else {
        TextWatcher textWatcher = (TextWatcher) et_item_wholeSaler_add.getTag();
        et_item_wholeSaler_add.removeTextChangedListener(textWatcher);
        }

        // Filling the price also sets the item's type to 1001 on every bind. The text is set
        // before the new watcher exists, so it is not written back.
        if(et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price){
        item.setType(1001);
        et_item_wholeSaler_add.setText(item.getEachPrice());
        }else if(et_item_wholeSaler_add.getId() == R.id.tv_item_scanning_num){
        et_item_wholeSaler_add.setText(item.getNum() );
        }
        TextWatcher textWatcher = new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

@Override
public void afterTextChanged(Editable s) {
        // Emptying a field stores an empty quantity but a price of "0": clearing the price leaves
        // eachPrice as "0", while clearing the quantity leaves num as "".
        if(TextUtils.isEmpty(s)){
        if(et_item_wholeSaler_add.getId() == R.id.tv_item_scanning_num){
        //数量
        item.setNum("");
        }else if(et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price){
        //价格
        item.setEachPrice("0");
        }
        }else {
        if(et_item_wholeSaler_add.getId() == R.id.et_item_scannint_into_choose_product_price){
        //价格
        item.setEachPrice(s.toString());
        }else if(et_item_wholeSaler_add.getId() == R.id.tv_item_scanning_num){
        // No parsing is done here; the text is stored as typed.
        item.setNum(s.toString());
        }
        }
        }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next bind can remove it.
        et_item_wholeSaler_add.setTag(textWatcher);
        }
}
