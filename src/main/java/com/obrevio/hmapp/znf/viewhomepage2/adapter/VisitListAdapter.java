/*
 * Binds GetVisitListBean visit records to rows inflated from adapter_visit_item, reusing recycled
 * rows through a VisitViewHolder kept in the row's tag. The current member id is read once from
 * AppSettings when the adapter is built. Each row compares the visit's creator id against it to
 * decide whether the salesman section shows. Text fields are copied straight from the bean, except
 * the creation time, which passes through DateFormatter.toDateString first. The visit list is held
 * by reference and never copied.
 */
package com.obrevio.hmapp.znf.viewhomepage2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.viewhomepage2.entity.GetVisitListBean;

import java.util.List;

public class VisitListAdapter extends BaseAdapter {
        private List<GetVisitListBean> visits;
        private Activity activity;
        /**
         * Read at construction only, so a later change to the stored preference is not seen by
         * this adapter; String.valueOf turns a null preference value into the text null.
         */
        private String memberId;

        public VisitListAdapter(Activity activity, List<GetVisitListBean> visits) {
            this.activity = activity;
            this.visits = visits;
            this.memberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so getView is never asked for a position.
            return visits != null ? visits.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return visits.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            //复用的对象
            VisitViewHolder holder;
            if (view == null) {
                holder = new VisitViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_visit_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.tvName);
                holder.activeNameView = (TextView) view.findViewById(R.id.tv_active_name);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.addressView = (TextView) view.findViewById(R.id.tv_visit_address);
                holder.endPlaceView = (TextView) view.findViewById(R.id.et_end_place);
                holder.beginPlaceView = (TextView) view.findViewById(R.id.et_begin_place);
                holder.detailsView = (TextView) view.findViewById(R.id.tv_visit_details);
                holder.salesmanLayout = (LinearLayout) view.findViewById(R.id.lin_saleman);
                holder.homeLayout = (LinearLayout) view.findViewById(R.id.lin_home);
                view.setTag(holder);
            } else {
                holder = (VisitViewHolder) view.getTag();
            }


            // Example: with memberId 42, a visit created by 42 hides lin_saleman and one created
            // by 17 shows it.
            String createID = visits.get(i).getCreateID();
            if (createID != null) {
                if (createID.equals(memberId)) {
                    holder.salesmanLayout.setVisibility(View.GONE);
                } else {
                    holder.salesmanLayout.setVisibility(View.VISIBLE);
                }
            }

            holder.nameView.setText(visits.get(i).getName());
            holder.activeNameView.setText(visits.get(i).getVisitTitle());
            // CreateTime arrives as an unformatted String and is formatted for display only here.
            holder.timeView.setText(DateFormatter.toDateString(visits.get(i).getCreateTime()));
            holder.endPlaceView.setText(visits.get(i).getEndAddress());
            holder.beginPlaceView.setText(visits.get(i).getStartAddress());
            holder.addressView.setText(visits.get(i).getVisitCustomer());
            return view;
        }

        /**
         * Holds the child views found once per inflated row, so binding a recycled row needs no
         * lookups.
         */
        public class VisitViewHolder {
            TextView nameView, activeNameView, timeView, addressView,endPlaceView,beginPlaceView,detailsView;
            LinearLayout salesmanLayout,homeLayout;
        }
    }
