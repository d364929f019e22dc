/*
 * Shows the pictures attached to a tracking feedback, one per row, each with an optional
 * description beneath it. getView reuses rows through a holder and clears the old picture. It then
 * sets the text and starts loading the new image from its path.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.CropDetectionSolutionFeedbacksImage;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 跟踪标签里图片列表的适配器
 */

public class TrackImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CropDetectionSolutionFeedbacksImage> images;

    public TrackImageAdapter(Context context, ArrayList<CropDetectionSolutionFeedbacksImage> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackImageViewHolder trackImageViewHolder;
        if (convertView == null) {
            trackImageViewHolder = new TrackImageViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcropdetail_tracklist, null);
            trackImageViewHolder.image = (ImageView) convertView.findViewById(R.id.iv_adapter_checktrack_image);
            trackImageViewHolder.description = (TextView) convertView.findViewById(R.id.tv_adapter_checktrack_miaoshu);
            convertView.setTag(trackImageViewHolder);
        } else {
            trackImageViewHolder = (TrackImageViewHolder) convertView.getTag();
        }
        // Clearing first keeps a recycled row from showing the previous picture while the new one
        // is requested.
        trackImageViewHolder.image.setImageResource(0);
        trackImageViewHolder.description.setText(nullToEmpty(images.get(position).getPicDesc()));
        ImageLoader2.loadImageWithSize(images.get(position).getImagePath(), R.drawable.nyq_home_publish_picture, trackImageViewHolder.image);

        // Visibility is decided from the text actually set, so null, an empty string and the
        // literal "null" all hide the description. Both branches set visibility because a recycled
        // row may carry either state.
        if (trackImageViewHolder.description.getText().toString().equals("")) {
            trackImageViewHolder.description.setVisibility(View.GONE);
        } else {
            trackImageViewHolder.description.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class TrackImageViewHolder {
        private ImageView image;
        private TextView description;
    }

    private String nullToEmpty(String orig) {
        // Maps null and the literal text "null" to the empty string, which the visibility check in
        // getView relies on.
        return (orig == null || orig.equals("null")) ? "" : orig;
    }

}
