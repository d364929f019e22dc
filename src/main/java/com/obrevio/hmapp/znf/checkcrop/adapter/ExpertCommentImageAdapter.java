/*
 * Supplies a list or grid with one row per expert-comment picture. getCount and getItem read the
 * list given to the constructor. getView inflates adapter_checkresult_comment only when no row is
 * recycled and keeps its ImageView in a holder. It then asks ImageLoader2 to fill that view from
 * the item's image path, with nyq_home_publish_picture as the placeholder.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionExpertCommentImage;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 专家点评图片列表的适配器
 *
 */

public class ExpertCommentImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DetailCropDetectionExpertCommentImage> images;


    public ExpertCommentImageAdapter(Context context, ArrayList<DetailCropDetectionExpertCommentImage> images) {
        this.context = context;
        // The list is stored as given, not copied, so later changes to it are seen by the next
        // getCount and getView calls.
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
        ExpertCommentImageViewHolder expertCommentImageViewHolder;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // ImageView looked up once and kept in the tag; recycled rows reuse that tag instead.
        if (convertView == null) {
            expertCommentImageViewHolder = new ExpertCommentImageViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkresult_comment, null);
            expertCommentImageViewHolder.image = (ImageView) convertView.findViewById(R.id.iv_adapter_checkresult_image);
            convertView.setTag(expertCommentImageViewHolder);
        } else {
            expertCommentImageViewHolder = (ExpertCommentImageViewHolder) convertView.getTag();
        }
        ImageLoader2.loadImageWithSize(images.get(position).getImagePath(), R.drawable.nyq_home_publish_picture, expertCommentImageViewHolder.image);

        return convertView;
    }

    private class ExpertCommentImageViewHolder {
        private ImageView image;
    }


}
