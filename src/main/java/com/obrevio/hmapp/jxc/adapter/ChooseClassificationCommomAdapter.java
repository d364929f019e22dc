/*
 * Lists common classification beans with a name and a check icon. A right arrow marks any item
 * that has children in a full list given through setListBean, where a child is a bean whose parent
 * ID equals the item's ID. A tap on the name calls onItemClick and a tap on the check area calls
 * onItemClickByCheck, each with the position read from the tapped view's tag. When no full list is
 * set, the arrow handling is skipped and the name's drawables stay as they were.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationCommomBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseClassificationCommomAdapter extends SuperAdapter<ChooseClassficationCommomBean> {

    private Context context;
    /**
     * The full set searched for children of each row's item; it is null until setListBean is
     * called.
     */
    private List<ChooseClassficationCommomBean> listBean;

    public ChooseClassificationCommomAdapter(Context context,
                                             List<ChooseClassficationCommomBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, ChooseClassficationCommomBean item) {

        // The position is stored as a tag on both clickable views, the name and the check area, so
        // that the listeners can recover it after recycling.
        holder.setTag(R.id.tv_item_choose_classification, layoutPosition);

        holder.setText(R.id.tv_item_choose_classification, item.getName());
        holder.setOnClickListener(R.id.tv_item_choose_classification, mOnclick);

        TextView text = holder.findViewById(R.id.tv_item_choose_classification);

        holder.setTag(R.id.rl_item_choose_model, layoutPosition);

        // A listener is made on each bind and reads the position from the tag, not from
        // layoutPosition.
        holder.setOnClickListener(R.id.rl_item_choose_model, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onItemClickForChooseClassificationAdapter.onItemClickByCheck(tag);
            }
        });

        boolean isHaveLower = false;

        if (listBean != null) {
            // The scan stops at the first bean whose parent ID matches. For example, an item with
            // ID "A1" and a bean with parent ID "A1" count as having children. item.getID() must
            // be non-null for equals to be called.
            for (ChooseClassficationCommomBean bean : listBean) {

                if (item.getID().equals(bean.getParentID())) {
                    isHaveLower = true;
                    break;
                }

            }

            // A leaf row gets all its compound drawables cleared, which removes an arrow a
            // recycled row may still show.
            if (!isHaveLower) {
                Drawable drawable = context.getResources().getDrawable(
                        R.mipmap.ic_handy_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                text.setCompoundDrawables(null, null, null, null);
            } else {
                // A row with children gets the arrow on its right. Bounds are set first because
                // setCompoundDrawables does not size the drawable itself.
                Drawable arrow = context.getResources().getDrawable(
                        R.mipmap.ic_handy_arrow_right);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                text.setCompoundDrawables(null, null, arrow, null);
            }
        }

        holder.setOnClickListener(R.id.tv_item_choose_classification, mOnclick);

        // The check icon follows the bean's selection flag, so a selection change shows only after
        // the row is rebound.
        if (item.isSelector()) {
            holder.setImageResource(R.id.iv_item_choose_model, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_model, R.mipmap.jxc_ic_choose_check_off);
        }

    }

    public View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemClickForChooseClassificationAdapter.onItemClick(tag);
        }
    };

    /**
     * Must be set before any tap, because both click paths call it without further checks.
     */
    public onItemClickForChooseClassificationAdapter onItemClickForChooseClassificationAdapter;

    public void setOnItemClickForChooseClassificationAdapter(
            onItemClickForChooseClassificationAdapter onItemClickForChooseClassificationAdapter) {
        this.onItemClickForChooseClassificationAdapter = onItemClickForChooseClassificationAdapter;
    }

    /**
     * onItemClick is for taps on the name and onItemClickByCheck for taps on the check area; both
     * take the row's bound position.
     */
    public interface onItemClickForChooseClassificationAdapter {
        void onItemClick(int position);

        void onItemClickByCheck(int position);
    }

    /**
     * Stores the list reference that later binds search; already visible rows update only when
     * they are bound again.
     */
    public void setListBean(List<ChooseClassficationCommomBean> listBean) {
        this.listBean = listBean;
    }
}
