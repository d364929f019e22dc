/*
 * Lists chosen gifts with a name, a packing unit, an editable count and a delete icon. Edits to
 * the count are written straight into the row's bean as text; unlike the cost and product lists,
 * nothing is recalculated and the host is not told. Delete taps report the row position, and
 * isShowData switches rows to a read-only mode when they are next bound.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;

import java.util.List;

public class WholeSalerAddForChooseGifAdapter extends SuperAdapter<ChooseGifBean> {
    private List<ChooseGifBean> items;
    private final Context context;
    private boolean isShow = false;

    public WholeSalerAddForChooseGifAdapter(Context context, List<ChooseGifBean> items,final int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChooseGifBean item) {

        holder.setText(R.id.tv_item_wholesale_add_choose_gif_name, item.getGiftName());
        EditText et_item_wholeSaler_add = (EditText) holder.findViewById(R.id.et_item_wholesale_add_choose_gif_count);
       holder.setText(R.id.tv_item_gift_unit,item.getGiftPackingName());
        // The delete icon's tag carries the position that the shared listener reports.
        holder.setTag(R.id.iv_item_wholesale_add_choose_gif_delete, layoutPosition);
        holder.setOnClickListener(R.id.iv_item_wholesale_add_choose_gif_delete, mOnClick);

        // Read-only mode hides the delete icon and disables the count field; the else branch
        // restores both for reused rows.
        if (isShow) {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_gif_delete, View.GONE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_gif_count, false);
        } else {
            holder.setVisibility(R.id.iv_item_wholesale_add_choose_gif_delete, View.VISIBLE);
            holder.setEnabled(R.id.et_item_wholesale_add_choose_gif_count, true);
        }

        // Runs after the enabled state is set; it replaces the field's watcher and fills in the
        // stored count.
        saveDataToBean(item,et_item_wholeSaler_add);
    }

    /**
     * Only stores the flag; rows change once they are bound again.
     */
    public void isShowData(boolean b) {
        isShow = b;
    }

    // 删除
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onItemClickForChooseGifAdapter.onDelteItemForChooseGif(position);
        }
    };

    private void saveDataToBean(final ChooseGifBean item, final EditText et_item_wholeSaler_add) {
        // A reused field may still hold the watcher of an earlier gift in its tag; removing it
        // keeps edits from reaching that gift's bean.
        if (et_item_wholeSaler_add.getTag() instanceof TextWatcher) {
            et_item_wholeSaler_add.removeTextChangedListener((TextWatcher) et_item_wholeSaler_add.getTag());
        }
        if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_gif_count) {
            // The field is filled before the new watcher is attached, so showing the stored count
            // does not write it back.
            et_item_wholeSaler_add.setText(item.getCount() + "");
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field stores an empty count; any other text is stored as typed, with
                // no parsing.
                if (TextUtils.isEmpty(editable)) {
                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_gif_count) {
                        item.setCount("");
                    }
                } else {

                    if (et_item_wholeSaler_add.getId() == R.id.et_item_wholesale_add_choose_gif_count) { // 数量
                        item.setCount(editable.toString());
                    }

                }
            }
        };
        et_item_wholeSaler_add.addTextChangedListener(textWatcher);
        // The watcher is stored in the tag for removal at the next bind of this view.
        et_item_wholeSaler_add.setTag(textWatcher);
    }

    public onItemClickForChooseGifAdapter onItemClickForChooseGifAdapter;

    public interface onItemClickForChooseGifAdapter {
        void onDelteItemForChooseGif(int position);

    }

    public void setOnItemClickForChooseGifAdapter(onItemClickForChooseGifAdapter onItemClickForChooseGifAdapter) {
        this.onItemClickForChooseGifAdapter = onItemClickForChooseGifAdapter;
    }

}
