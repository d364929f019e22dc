/*
 * Lists CropTestCreateBean names, putting each row's text into one of two layouts by position:
 * rows 0, 4, 8 and so on use the left layout, and all other rows use the right one. One position,
 * set through setSelectedPosition, is drawn with highlight colors, and every other row gets the
 * default colors, so at most one row stands out. The edit-mode fields are only stored here;
 * getView does not read them.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.CropTestCreateBean;

import java.util.List;

public class CropTestAdapter extends BaseAdapter {

    private Context context;
    private List<CropTestCreateBean> items;
    private LayoutInflater inflater;
    /**
     * Both public flags are written together by setEditMode, and mode is never assigned inside
     * this class.
     */
    public boolean editMode = true;
    public boolean editModeFlag = true;
    public int mode;
    /**
     * A value of -1 means no row is highlighted, since no row position can equal it.
     */
    private int selectedPosition = -1;

    public CropTestAdapter(Context context, List<CropTestCreateBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.editModeFlag = editMode;
    }


    @Override
    public int getCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or id is exposed, so callers must index into their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();

            view = inflater.inflate(R.layout.item_croptest_refresh, null);
            viewHolder.leftText = (TextView) view.findViewById(R.id.tv_item_crop_test_refresh1);
            viewHolder.rightText = (TextView) view.findViewById(R.id.tv_item_crop_test_refresh2);
            viewHolder.leftLayout = (RelativeLayout) view.findViewById(R.id.rl_item_croptest_refresh_one);
            viewHolder.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_item_croptest_refresh_two);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: i = 4 gives 4 % 4 == 0, so the left layout shows and the right is hidden; i = 5
        // shows the right one. Both visibilities are set every time because a recycled row may
        // come from the other branch.
        if (i % 4 == 0) {
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.leftText.setText(items.get(i).getName());
            // Text and background colors are set in both cases, so a recycled row never keeps the
            // highlight from the position it showed before.
            if (this.selectedPosition == i) {
                viewHolder.leftText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.leftText.setBackgroundColor(Color.parseColor("#89c84f"));
            } else {
                viewHolder.leftText.setTextColor(Color.parseColor("#000000"));
                viewHolder.leftText.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.rightText.setText(items.get(i).getName());
            if (this.selectedPosition == i) {
                viewHolder.rightText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.rightText.setBackgroundColor(Color.parseColor("#89c84f"));
            } else {
                viewHolder.rightText.setTextColor(Color.parseColor("#000000"));
                viewHolder.rightText.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        return view;
    }

    /**
     * Moves the highlight and redraws all rows; passing -1 clears it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView leftText;
        private TextView rightText;
        private RelativeLayout leftLayout;
        private RelativeLayout rightLayout;
    }
}
