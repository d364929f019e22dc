/*
 * Renders each HomeAdvisoryBean as a row showing a thumbnail, title, formatted release time and
 * like count. Row views are recycled through a ViewHolder stored in the view's tag.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.entity.HomeAdvisoryBean;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

public class HomeAdvisoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so it must not be null, and caller changes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<HomeAdvisoryBean> items;
    private LayoutInflater inflater;

    public HomeAdvisoryAdapter(Context context, ArrayList<HomeAdvisoryBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself, and the position serves as its id.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // New rows inflate the layout and cache its four child views. Recycled rows reuse them,
        // and all four are rebound below so no earlier item's content remains.
        if (view == null) {
            holder = new ViewHolder();

            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_homeadvisory, null);

            holder.thumbView = (ImageView) view.findViewById(R.id.iv_adapter_homeadvisory_image);
            holder.titleText = (TextView) view.findViewById(R.id.tv_adapter_homeadvisory_content);
            holder.timeText = (TextView) view.findViewById(R.id.tv_hometadvisory_time);
            holder.likeCountText = (TextView) view.findViewById(R.id.tv_homeadvisory_likecount);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomeAdvisoryBean bean = items.get(i);

        // The URL and a drawable resource are both passed to the loader for every row, including
        // recycled ones.
        ImageLoader2.loadImageWithSize(bean.getTitleThumbnailImage(), R.drawable.nyq_home_publish_picture, holder.thumbView);
        holder.titleText.setText(bean.getTitle());
        // The release time is formatted through DateFormatter.toDateString before it is shown.
        holder.timeText.setText(DateFormatter.toDateString(bean.getReleaseTime()));
        holder.likeCountText.setText(bean.getPraiseNumber());

        return view;
    }

    class ViewHolder {
        private ImageView thumbView;
        private TextView titleText;
        private TextView timeText;
        private TextView likeCountText;
    }

}
