/*
 * Shows requisition products for the print view in read-only form, reusing the editable row
 * layout. It fills in the name, specification, packaging name and quantity, then disables the
 * quantity field and hides the delete icon.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.NewRequisitionPrintBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class NewRequisitionPrintForChooseProductAdapter extends SuperAdapter<NewRequisitionPrintBean.AllocationOrderProductList> {

    private final List<NewRequisitionPrintBean.AllocationOrderProductList> items;
    boolean isHidden = false;

    public NewRequisitionPrintForChooseProductAdapter(Context context, List<NewRequisitionPrintBean.AllocationOrderProductList> data, int layoutResId) {
        super(context, data, layoutResId);
        this.items = data;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewRequisitionPrintBean.AllocationOrderProductList item) {



        holder.setText(R.id.tv_item_requisition_choose_product_name,item.getProductName());
        holder.setText(R.id.tv_scanning_into_capacity,item.getSpecification());//规格(瓶,桶 ....)
        holder.setText(R.id.et_item_requisition_choose_product_unit,item.getPackagingName());//单位(标准Packaging的name：kg，LL....)
        // The quantity field is the same EditText used when editing. Disabling it together with
        // hiding the delete icon makes the row display only.
        EditText viewById = (EditText)holder.findViewById(R.id.et_item_requisition_choose_product_number);
        viewById.setEnabled(false);
        viewById.setText(item.getNum());
        holder.setVisibility(R.id.iv_item_requisition_choose_product_delete,View.GONE);
    }
}
