/*
 * Binds customer search results, held as ExtendExerciseBeanParams, into SuperAdapter rows. The
 * name and code lines appear only when they have a value. Tapping a row reports its position to
 * the registered ItemClickListener.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.znf.entity.ExtendExerciseBeanParams;

import java.util.List;

public class CustomerSearchAdapter extends SuperAdapter {

    private final Context context;
    private List<ExtendExerciseBeanParams> items;

    /**
     * The untyped list goes to SuperAdapter. It must hold only ExtendExerciseBeanParams, or the
     * cast in onBind fails.
     */
    public CustomerSearchAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(Object o, int viewType, int position, Object o1) {
        // Bridges the untyped SuperAdapter callback to bindItem: o is the row holder and o1 is
        // that row's data.
        bindItem((SuperViewHolder) o, viewType, position, (ExtendExerciseBeanParams) o1);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int position, ExtendExerciseBeanParams exerciseBeanParams) {
        String cusotmerName = exerciseBeanParams.getCusotmerName();
        String customerCode = exerciseBeanParams.getCustomerCode();
        // A null or empty value hides its line, so a reused row never shows a value from an
        // earlier item.
        if (!TextUtils.isEmpty(cusotmerName)) {
            holder.setVisibility(R.id.tv_search_name, View.VISIBLE);
            holder.setText(R.id.tv_search_name, "经销商名称: " + exerciseBeanParams.getCusotmerName());
        } else {
            holder.setVisibility(R.id.tv_search_name, View.GONE);
        }
        if (!TextUtils.isEmpty(customerCode)) {
            holder.setVisibility(R.id.tv_search_code, View.VISIBLE);
            holder.setText(R.id.tv_search_code, "经销商代码: " + exerciseBeanParams.getCustomerCode());
        } else {
            holder.setVisibility(R.id.tv_search_code, View.GONE);
        }
        // The position stored on the clickable layout is read back by the one listener that all
        // rows share.
        holder.setTag(R.id.ll_search_layout, position);
        holder.setOnClickListener(R.id.ll_search_layout, itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener must be registered through setOnItemClickListener before any row is
            // tapped, because it is called here without a check.
            int position = (int) view.getTag();
            listener.onItemClick(position);
        }
    };

    public ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
