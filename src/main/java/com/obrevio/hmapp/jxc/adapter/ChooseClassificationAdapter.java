/*
 * Lists classification beans with a name and a check icon. A right arrow is added to the name when
 * the item has children in a separate full list given through setListBean. A child is any bean in
 * that list whose parent ID equals this item's ID. A tap on the name goes to onItemClick and a tap
 * on the check area goes to onItemClickByCheck; each passes the row position stored as the tapped
 * view's tag. When no full list is set, the arrow step is skipped and the name's compound
 * drawables are left unchanged.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class ChooseClassificationAdapter extends SuperAdapter<ChooseClassficationBean> {

    private Context context;
    private List<ChooseClassficationBean> items;
    /**
     * The full set searched for children of each shown item; it may hold more beans than the rows
     * being displayed.
     */
    private List<ChooseClassficationBean> listBean;

    public ChooseClassificationAdapter(Context context,
                                       List<ChooseClassficationBean> items, int layoutResId) {
        super(context, items, layoutResId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType,
                       final int layoutPosition, final ChooseClassficationBean item) {

        holder.setTag(R.id.tv_item_choose_classification, layoutPosition);

        holder.setText(R.id.tv_item_choose_classification, item.getName());

        boolean isHaveLower = false;

        TextView text = holder.findViewById(R.id.tv_item_choose_classification);

        if (listBean != null) {
            // The scan stops at the first match. For example, an item with ID "5" gets an arrow as
            // soon as any bean with parent ID "5" is found. item.getID() must not be null, since
            // equals is called on it.
            for (ChooseClassficationBean bean : listBean) {

                if (item.getID().equals(bean.getParentID())) {
                    isHaveLower = true;
                    break;
                }
            }

            // A leaf row gets its compound drawables cleared; a row with children gets the arrow
            // drawable loaded here on its right.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_handy_arrow_right);
            // Bounds have to be set by hand because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Passing null on the right for a leaf also clears an arrow left over from a recycled
            // row.
            text.setCompoundDrawables(null, null, isHaveLower ? drawable : null, null);

        }

        holder.setOnClickListener(R.id.tv_item_choose_classification, mOnclick);

        // The check icon shows the bean's own selection flag, so toggling selection means changing
        // the bean and rebinding.
        if (item.isSelector()) {
            holder.setImageResource(R.id.iv_item_choose_model, R.mipmap.jxc_ic_choose_check_on);
        } else {
            holder.setImageResource(R.id.iv_item_choose_model, R.mipmap.jxc_ic_choose_check_off);
        }

        holder.setTag(R.id.rl_item_choose_model, layoutPosition);

        // A new listener is made on each bind. It reads the position from the tag rather than
        // capturing layoutPosition.
        holder.setOnClickListener(R.id.rl_item_choose_model, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onItemClickForChooseClassificationAdapter.onItemClickByCheck(tag);
            }
        });
    }

    public View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            onItemClickForChooseClassificationAdapter.onItemClick(tag);
        }
    };

    /**
     * Must be set before rows are tapped; both click paths call it directly.
     */
    public onItemClickForChooseClassificationAdapter onItemClickForChooseClassificationAdapter;

    public void setOnItemClickForChooseClassificationAdapter(
            ChooseClassificationAdapter.onItemClickForChooseClassificationAdapter onItemClickForChooseClassificationAdapter) {
        this.onItemClickForChooseClassificationAdapter = onItemClickForChooseClassificationAdapter;
    }

    /**
     * Separates taps on the name from taps on the check area; both give the bound row position.
     */
    public interface onItemClickForChooseClassificationAdapter {
        void onItemClick(int position);

        void onItemClickByCheck(int position);
    }

    /**
     * Keeps this reference, which onBind consults on every bind; rows change only when they are
     * rebound.
     */
    public void setListBean(List<ChooseClassficationBean> listBean) {
        this.listBean = listBean;
    }
}
