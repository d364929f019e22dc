/*
 * Edits the product list of a new requisition. Each row shows a name and specification, a unit
 * field and a quantity EditText, and a TextWatcher keeps the quantity text in step with the bean's
 * count. Taps on the delete icon and on the unit field go through the one shared mOnclick, which
 * calls the onItemClickForChooseProduct callback with the row's position. setHidden switches rows
 * into a locked mode with the delete icon gone and the quantity field disabled.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewRequisitionForChooseProductAdapter extends SuperAdapter<ChooseProductBean> {

    private final List<ChooseProductBean> items;
    boolean isHidden = false;

    public NewRequisitionForChooseProductAdapter(Context context, List<ChooseProductBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.items = data;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseProductBean item) {



        holder.setText(R.id.tv_item_requisition_choose_product_name,item.getData().getCustomerName());
        holder.setText(R.id.tv_scanning_into_capacity,item.getData().getSpecificationName());//规格(瓶,桶 ....)

        // The bind-time position is stored as the view tag, so the shared mOnclick can tell which
        // item was tapped.
        holder.setTag(R.id.iv_item_requisition_choose_product_delete,layoutPosition);
        holder.setOnClickListener(R.id.iv_item_requisition_choose_product_delete,mOnclick);

        // The unit field carries the same position tag, which mOnclick reads when it reports a
        // unit choice.
        holder.setTag(R.id.et_item_requisition_choose_product_unit,layoutPosition);
        //设置单位文字
        holder.setText(R.id.et_item_requisition_choose_product_unit,item.getUnit());
        //把输入的数量同步到 item 中
        saveDataToBean(item,(EditText)holder.findViewById(R.id.et_item_requisition_choose_product_number));

        // Both branches set the visibility and the enabled state, so a reused row never keeps the
        // previous mode.
        if (isHidden) {
            holder.setVisibility(R.id.iv_item_requisition_choose_product_delete, View.GONE);
            holder.setEnabled(R.id.et_item_requisition_choose_product_number,false);
        } else {
            holder.setVisibility(R.id.iv_item_requisition_choose_product_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_requisition_choose_product_number, true);
            holder.setOnClickListener(R.id.et_item_requisition_choose_product_unit, mOnclick);
        }

    }

    /**
     * Ties one quantity EditText to one bean. It first removes the watcher left by an earlier
     * bind, which is kept in the view's tag, then writes the bean's count into the field, then
     * attaches a new watcher and tags it. If the old watcher were not removed first, setText would
     * write this row's count into the previously bound bean, and watchers would pile up across
     * rebinds.
     */
    private void saveDataToBean(ChooseProductBean item, EditText editText) {
        if(editText.getTag() instanceof TextWatcher)
            editText.removeTextChangedListener( (TextWatcher) editText.getTag());

        switch (editText.getId()){
            case R.id.et_item_requisition_choose_product_number:
                // A count of 5 becomes the text "5" through the string concatenation.
                editText.setText(item.getCount()+"");//等值商品数量
                break;
            default:

                break;
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field stores "" as the count instead of keeping the old value.
                if(TextUtils.isEmpty(s)){
                    switch (editText.getId()){
                        case R.id.et_item_requisition_choose_product_number:
                            item.setCount("");//等值商品数量
                            break;

                    }

                    return;
                }
                // Any non-empty input is stored exactly as typed; for example, typing "12" sets
                // count to "12". No numeric check happens here.
                switch (editText.getId()){
                    case R.id.et_item_requisition_choose_product_number:
                        item.setCount(s.toString());//等值商品数量
                        break;

                }
            }
        };
        // The watcher is attached only after setText, so filling the field during bind does not
        // trigger a write back.
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    public onItemClickForChooseProduct onItemClickForChooseProduct;

    public void setOnItemClickForChooseProduct( NewRequisitionForChooseProductAdapter.onItemClickForChooseProduct onItemClickForChooseProduct) {
        this.onItemClickForChooseProduct = onItemClickForChooseProduct;
    }
    public interface onItemClickForChooseProduct {
        void onItemclick(int position);
        void onChooseUnit(int position);
    }

    /**
     * One listener instance is shared by every row. It reads the row position from the clicked
     * view's tag. A click on the unit field calls onChooseUnit, and a click on any other view it
     * is attached to, here the delete icon, calls onItemclick. The callback must be set through
     * setOnItemClickForChooseProduct before the first tap.
     */
    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = (int) v.getTag();

            switch (id){
                case R.id.et_item_requisition_choose_product_unit:
                    onItemClickForChooseProduct.onChooseUnit(position);
                    break;
                default:
                    onItemClickForChooseProduct.onItemclick(position);

            }


        }
    };

    /**
     * This only stores the flag. Rows already on screen change once they are bound again.
     */
    public void setHidden( boolean hidden) {
        isHidden = hidden;

    }
}
