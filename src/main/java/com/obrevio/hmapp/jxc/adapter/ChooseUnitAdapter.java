/*
 * Binds the rows of a unit editor. Row 0 describes the base unit with package and measurement
 * pickers, and each later row describes an extra unit with a unit picker, a conversion field and
 * swipe-to-delete. Four EditTexts per row write their text straight into the bound ChooseUnitBean
 * through watchers installed by saveDataToBean, so the beans hold what the user typed. Clicks go
 * to the single onChooseClick callback, with the row position read from view tags. The per-row
 * canModify lock and the flags from setUnitUneditable and setDetailsMode are applied on every
 * bind, with details mode applied last so it overrides the others.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class ChooseUnitAdapter extends SuperAdapter<ChooseUnitBean> {
    /**
     * Consulted only for row 0: when true, the base unit's package and measurement pickers are
     * disabled.
     */
    private boolean mUnitUneditableMode;
    /**
     * Read-only display: when true, every bind strips the picker listeners, disables the price
     * fields, hides save and turns swipe off.
     */
    private boolean mDetailsMode;

    public ChooseUnitAdapter(Context context, List<ChooseUnitBean> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int itemType, int layoutPosition, ChooseUnitBean item) {
        final EditText et_item_choose_unit_purchasePrice = (EditText) holder.findViewById(R.id.et_item_choose_unit_purchasePrice);
        final EditText et_item_choose_unit_wholesalePrice = (EditText) holder.findViewById(R.id.et_item_choose_unit_wholesalePrice);
        final EditText et_item_choose_unit_retailPrice = (EditText) holder.findViewById(R.id.et_item_choose_unit_retailPrice);
        final EditText et_item_choose_unit_conversionRelationship = (EditText) holder.findViewById(R.id.et_item_choose_unit_conversionRelationship);
        SwipeMenuLayout mSwipeLayout = (SwipeMenuLayout) holder.findViewById(R.id.swipe_delete_left);


        // A new filter is made on each bind, and one instance is shared by all four editors of
        // this row.
        CashierInputFilter cashierInputFilter=new CashierInputFilter();
        InputFilter[] filters={cashierInputFilter};
        et_item_choose_unit_purchasePrice.setFilters(filters);
        et_item_choose_unit_wholesalePrice.setFilters(filters);
        et_item_choose_unit_retailPrice.setFilters(filters);
        et_item_choose_unit_conversionRelationship.setFilters(filters);


        // Only the last row shows the save button; with three rows that is position 2. The other
        // rows hide it explicitly because recycled views may still show it.
        if (layoutPosition == getItemCount() - 1) {
            holder.setVisibility(R.id.tv_item_choose_unit_save, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_item_choose_unit_save, View.GONE);
        }
        // Both the package text and the unit text show item.getUnit().
        holder.setText(R.id.tv_item_choose_unit_choose_package, item.getUnit());
        holder.setText(R.id.tv_item_choose_unit_choose_easurement, item.getMeasurementUnit());
        holder.setText(R.id.tv_item_choose_unit_choose_unit, item.getUnit());

        // Each editor is filled from the bean and given a watcher that writes back to it. This
        // runs on every bind because a recycled editor may now belong to a different bean.
        saveDataToBean(item, et_item_choose_unit_purchasePrice);
        saveDataToBean(item, et_item_choose_unit_wholesalePrice);
        saveDataToBean(item, et_item_choose_unit_retailPrice);
        saveDataToBean(item, et_item_choose_unit_conversionRelationship);

        // Row 0 is the base unit, so it has no conversion field and swipe is off, which keeps it
        // from being removed by swiping. Every other row shows the unit picker and the conversion
        // field and can be swiped to reveal delete.
        if (layoutPosition == 0) {
            holder.setEnabled(R.id.ll_item_choose_unit_package, !mUnitUneditableMode);
            holder.setEnabled(R.id.ll_item_choose_unit_measurement, !mUnitUneditableMode);
            holder.setVisibility(R.id.ll_item_choose_unit_first, View.GONE);
            holder.setVisibility(R.id.ll_item_choose_unit_package, View.VISIBLE);
            holder.setVisibility(R.id.ll_item_choose_unit_measurement, View.VISIBLE);
            holder.setVisibility(R.id.ll_item_choose_unit_conversionRelationship, View.GONE);
            mSwipeLayout.setSwipeEnable(false);
        } else {
            holder.setVisibility(R.id.ll_item_choose_unit_first, View.VISIBLE);
            holder.setVisibility(R.id.ll_item_choose_unit_measurement, View.GONE);
            holder.setVisibility(R.id.ll_item_choose_unit_package, View.GONE);
            holder.setVisibility(R.id.ll_item_choose_unit_conversionRelationship, View.VISIBLE);
            mSwipeLayout.setSwipeEnable(true);

        }
        // The click listeners below read these tags; tv_delete_item is tagged so that delete
        // reports which row to remove.
        holder.setTag(R.id.ll_item_choose_unit_package, layoutPosition);
        holder.setTag(R.id.ll_item_choose_unit_measurement, layoutPosition);
        holder.setTag(R.id.ll_item_choose_unit_first, layoutPosition);
        holder.setTag(R.id.tv_delete_item, layoutPosition);

        // New listener objects are made on every bind, and all of them call onChooseClick, which
        // must be set before a click.
        holder.setOnClickListener(R.id.ll_item_choose_unit_package, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onChooseClick.onChooseClick_package(position);
            }
        });
        holder.setOnClickListener(R.id.ll_item_choose_unit_measurement, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onChooseClick.onChooseClick_measurement(position);
            }
        });
        holder.setOnClickListener(R.id.ll_item_choose_unit_first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onChooseClick.onChooseClick_unit(position);
            }
        });
        holder.setOnClickListener(R.id.tv_item_choose_unit_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseClick.onChooseClick_save();
            }
        });
        holder.setOnClickListener(R.id.tv_delete_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onChooseClick.onChooseClick_delete(position);
            }
        });
        // Rows whose bean reports canModify as "No" lose the picker listeners set just above, and
        // all four editors are disabled. A null canModify counts as modifiable.
        if(item.getCanModify() != null && item.getCanModify().equals("No")) {
            holder.setOnClickListener(R.id.ll_item_choose_unit_package, null);
            holder.setOnClickListener(R.id.ll_item_choose_unit_measurement, null);
            holder.setOnClickListener(R.id.ll_item_choose_unit_first, null);

            holder.setEnabled(R.id.et_item_choose_unit_conversionRelationship, false);
            holder.setEnabled(R.id.et_item_choose_unit_purchasePrice, false);
            holder.setEnabled(R.id.et_item_choose_unit_wholesalePrice, false);
            holder.setEnabled(R.id.et_item_choose_unit_retailPrice, false);
        } else {
            // The price editors are re-enabled here because a recycled view may have been disabled
            // for a locked bean.
            holder.setEnabled(R.id.et_item_choose_unit_purchasePrice, true);
            holder.setEnabled(R.id.et_item_choose_unit_wholesalePrice, true);
            holder.setEnabled(R.id.et_item_choose_unit_retailPrice, true);
        }

        // This runs after the canModify block so details mode wins whatever the bean says; it also
        // hides save even on the last row.
        if(mDetailsMode){
            holder.setOnClickListener(R.id.ll_item_choose_unit_package,  null);
            holder.setOnClickListener(R.id.ll_item_choose_unit_measurement,  null);
            holder.setOnClickListener(R.id.ll_item_choose_unit_first,  null);
            holder.setOnClickListener(R.id.ll_item_choose_unit_conversionRelationship, null);

            holder.setEnabled(R.id.et_item_choose_unit_purchasePrice, false);
            holder.setEnabled(R.id.et_item_choose_unit_wholesalePrice, false);
            holder.setEnabled(R.id.et_item_choose_unit_retailPrice, false);
            holder.setVisibility(R.id.tv_item_choose_unit_save,View.GONE);
            mSwipeLayout.setSwipeEnable(false);

        }



    }

    /**
     * Binds one editor to one bean field, chosen by the editor's view id, so the same method
     * serves all four editors.
     */
    private void saveDataToBean(final ChooseUnitBean item, final EditText editText) {
        // A recycled view still carries the watcher of its previous item; drop it before setting the text
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        if (editText.getId() == R.id.et_item_choose_unit_purchasePrice) {
            editText.setText(item.getPurchasePrice());
        } else if (editText.getId() == R.id.et_item_choose_unit_wholesalePrice) {
            editText.setText(item.getWholesalePrice());
        } else if (editText.getId() == R.id.et_item_choose_unit_retailPrice) {
            editText.setText(item.getRetailPrice());
        } else if (editText.getId() == R.id.et_item_choose_unit_conversionRelationship) {
            editText.setText(item.getConversionRelationship());
        }
        // The watcher is attached only after setText, so filling the field from the bean does not
        // write the same value straight back.
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text is stored as an empty string, so the bean does not keep the old
                // value after the user deletes it.
                if (TextUtils.isEmpty(s)) {
                    if (editText.getId() == R.id.et_item_choose_unit_purchasePrice) {
                        item.setPurchasePrice("");
                    } else if (editText.getId() == R.id.et_item_choose_unit_wholesalePrice) {
                        item.setWholesalePrice("");
                    } else if (editText.getId() == R.id.et_item_choose_unit_retailPrice) {
                        item.setRetailPrice("");
                    } else if (editText.getId() == R.id.et_item_choose_unit_conversionRelationship) {
                        item.setConversionRelationship("");
                    }
                } else {
                    if (editText.getId() == R.id.et_item_choose_unit_purchasePrice) {
                        item.setPurchasePrice(s.toString());
                    } else if (editText.getId() == R.id.et_item_choose_unit_wholesalePrice) {
                        item.setWholesalePrice(s.toString());
                    } else if (editText.getId() == R.id.et_item_choose_unit_retailPrice) {
                        item.setRetailPrice(s.toString());
                    } else if (editText.getId() == R.id.et_item_choose_unit_conversionRelationship) {
                        item.setConversionRelationship(s.toString());
                    }
                }
            }
        };

        editText.addTextChangedListener(listener);
        // The view tag holds the watcher so that the next bind of this editor can find it and
        // remove it.
        editText.setTag(listener);
    }

    public void setUnitUneditable(boolean uneditable) {
        mUnitUneditableMode = uneditable;
    }

    public void setDetailsMode(boolean detailsMode) {
        mDetailsMode = detailsMode;
    }

    public ChooseUnitAdapter.onChooseClick onChooseClick;

    /**
     * The positions passed are the adapter positions taken from the row tags; save carries none.
     */
    public interface onChooseClick {
        void onChooseClick_package(int position);

        void onChooseClick_measurement(int position);

        void onChooseClick_unit(int position);

        void onChooseClick_save();

        void onChooseClick_delete(int position);
    }

    public void setOnChooseClick(ChooseUnitAdapter.onChooseClick onChooseClickListener) {
        onChooseClick = onChooseClickListener;
    }

}
