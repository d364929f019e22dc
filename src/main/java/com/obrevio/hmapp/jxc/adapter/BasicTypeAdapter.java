/*
 * Binds each dictionary entry to a row that shows a category label chosen from the entry's type
 * code, next to the entry's own type name.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

/**
 * 基础字典
 */
public class BasicTypeAdapter extends SuperAdapter<BasicTypeBean> {

    public BasicTypeAdapter(Context context, List<BasicTypeBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BasicTypeBean item) {

        // Codes other than "1" to "4" keep this empty string, so the category label shows blank.
        String typeName = "";

        if (item.getTypeCode().equals("1")) {
            typeName = "费用";
        } else if (item.getTypeCode().equals("2")) {
            typeName = "包装单位";

        } else if (item.getTypeCode().equals("3")) {
            typeName = "计量单位";

        } else if (item.getTypeCode().equals("4")) {
            typeName = "赠品单位";
        }

        holder.setText(R.id.tv_item_basic_type_name, typeName);

        holder.setText(R.id.tv_item_basic_type, item.getTypeName());

    }

}
