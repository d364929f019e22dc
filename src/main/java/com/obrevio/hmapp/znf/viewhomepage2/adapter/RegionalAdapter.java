/*
 * Feeds a list of GetRegionalBean entries to an AdapterView, one cell per entry, showing each
 * entry's company name on a background chosen by its selection flag. Cells are inflated from
 * visit_homepage_grid only when no view is offered for reuse. The looked-up child views are kept
 * in a holder stored as the view's tag, so recycled cells skip findViewById. The caller's list is
 * kept by reference, not copied, so changes to it, including setChoose, appear the next time
 * getView binds that position.
 */
package com.obrevio.hmapp.znf.viewhomepage2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetRegionalBean;

import java.util.List;

public class RegionalAdapter extends BaseAdapter {
        List<GetRegionalBean> regions;
        private LayoutInflater inflater;
        private Context context;

        public RegionalAdapter(Context context, List<GetRegionalBean> visits) {
            this.context = context;
            this.regions = visits;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the AdapterView asks for no cells; getItem and
            // getView are only reached for positions below this count.
            return regions != null ? regions.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return regions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an entry's id changes when the list is reordered.
            return i;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            //复用的对象
            RegionalViewHolder holder;
            if (view == null) {
                holder = new RegionalViewHolder();
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.visit_homepage_grid, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_daqu);
                holder.checkView = (ImageView) view.findViewById(R.id.check_img);
                view.setTag(holder);
            } else {
                holder = (RegionalViewHolder) view.getTag();
            }
            // Both the name and the background are set on every call, because a recycled cell
            // still carries the previous entry's text and background.
            holder.nameView.setText(regions.get(i).getCompanyName());
            if (regions.get(i).getChoose()){
                holder.nameView.setBackgroundResource(R.drawable.visit_check2);
            }else {
                holder.nameView.setBackgroundResource(R.drawable.visit_nocheck);
            }

            return view;
        }

        private class RegionalViewHolder {
            TextView nameView;
            ImageView checkView;
        }
    }
