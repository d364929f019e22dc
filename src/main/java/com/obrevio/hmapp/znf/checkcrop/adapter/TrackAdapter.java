/*
 * Lists the medication tracking of each plan. A row carries a plan number and a container filled
 * with one FeedbackTrackView per feedback entry of that plan. getView clears both before binding,
 * so a recycled row never keeps the previous plan's number or feedback views.
 */
package com.obrevio.hmapp.znf.checkcrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;
import com.obrevio.hmapp.znf.checkcrop.view.FeedbackTrackView;

import java.util.ArrayList;

import static com.obrevio.hmapp.znf.checkcrop.utils.ChineseNumberConverter.toChineseNumeral;

/**
 * 方案下的用药跟踪列表的适配器
 */

public class TrackAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DetailCropDetectionSolutionDetailInfo> tracks;

    public TrackAdapter(Context context, ArrayList<DetailCropDetectionSolutionDetailInfo> tracks) {
        this.context = context;
        this.tracks = tracks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder trackViewHolder;
        if (convertView == null) {
            trackViewHolder = new TrackViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcropdetail_track, null);
            trackViewHolder.planNumber = (TextView) convertView.findViewById(R.id.tv_adapter_checktrack_fangannum);
            trackViewHolder.feedbackLayout = (LinearLayout) convertView.findViewById(R.id.ll_checkcropdetail_addfreeback);
            convertView.setTag(trackViewHolder);
        } else {
            trackViewHolder = (TrackViewHolder) convertView.getTag();
        }
        trackViewHolder.feedbackLayout.removeAllViews();
        // Both resets happen before the null checks, so a null item or a missing solution leaves
        // an empty label and no feedback views instead of stale ones.
        trackViewHolder.planNumber.setText("");
        if (tracks.get(position) != null) {
            if (tracks.get(position).getTheCropDetectionSolution() != null) {
                // Numbering counts down as in the solution list: with 4 tracks, position 0 passes
                // 4 and position 3 passes 1. The label appears only when the item has a solution
                // object.
                trackViewHolder.planNumber.setText("方案" + toChineseNumeral(tracks.size() - position));
            }
            // A null feedback list simply leaves the container empty.
            if (tracks.get(position).getLstCropDetectionSolutionFeedbacksDetailInfo() != null) {
                for (int k = 0; k < tracks.get(position).getLstCropDetectionSolutionFeedbacksDetailInfo().size(); k++) {
                    // Each entry gets its own view at full container width and wrap-content
                    // height, and these views are built anew on every bind.
                    FeedbackTrackView trackView = new FeedbackTrackView(context, tracks.get(position).getLstCropDetectionSolutionFeedbacksDetailInfo().get(k));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    trackViewHolder.feedbackLayout.addView(trackView, params);
                }
            }

        }
        return convertView;
    }

    class TrackViewHolder {
        private TextView planNumber;
        private LinearLayout feedbackLayout;
    }

}
