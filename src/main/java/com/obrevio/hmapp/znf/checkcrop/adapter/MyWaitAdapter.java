/*
 * Fills the to-do list of crop cases. Each row shows the case title, creation time and thumbnail,
 * a send-back marker, and four step icons whose colors show how far the case has progressed.
 * getView reuses rows through a holder, then binds the CheckCropMyWaitBean at that position. The
 * icons form a progression: each status code turns the icons up to its step green and leaves the
 * rest gray. Every branch sets all four icons, so a new status must do the same or recycled rows
 * keep stale colors.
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
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMyWaitBean;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 我的待办listview的适配器
 *
 */

public class MyWaitAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CheckCropMyWaitBean> waits;

    /**
     * The list is kept by reference, so items added or removed later show up the next time the
     * list view asks for the count and rows.
     */
    public MyWaitAdapter(Context context, ArrayList<CheckCropMyWaitBean> waits) {
        this.context = context;
        this.waits = waits;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return waits.size();
    }

    @Override
    public Object getItem(int position) {
        return waits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyWaitViewHolder holder = null;
        CheckCropMyWaitBean bean = waits.get(position);
        if (convertView == null) {
            holder = new MyWaitViewHolder();
            convertView = inflater.inflate(R.layout.adapter_checkcropmy_wait, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_image);
            holder.sendBackState = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_sendbackstate);
            holder.name = (TextView) convertView.findViewById(R.id.tv_adapter_mycheck_wait_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_adapter_mycheck_wait_time);
            holder.infoIcon = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_info);
            holder.solutionIcon = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_solution);
            holder.trackIcon = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_track);
            holder.resultIcon = (ImageView) convertView.findViewById(R.id.iv_adapter_mycheck_wait_result);
            convertView.setTag(holder);
        } else {
            holder = (MyWaitViewHolder) convertView.getTag();
        }
        if (bean != null) {
            // Title and time fall back to the empty string, so setText never receives null.
            holder.name.setText(nullToEmpty(bean.getCaseTitle()));
            holder.time.setText(nullToEmpty(bean.getCreateTime()));
            // The thumbnail is read from the list again rather than from bean; both refer to the
            // same element.
            ImageLoader2.loadImageWithSize(waits.get(position).getCropDetectionThumbnail(), R.drawable.nyq_home_publish_picture, holder.image);
            // Only the exact code SendBack shows the marker. Every other code hides it, which also
            // clears a marker left on a recycled row.
            if (bean.getBackgroundCasesStatusNewCode().equals("SendBack"))  //代办事宜：退回
                holder.sendBackState.setVisibility(View.VISIBLE);
            else                                                            //代办事宜：待解决 or 已解决
                holder.sendBackState.setVisibility(View.GONE);
            // The null check is needed because a switch on a null String throws
            // NullPointerException. A null code gets the same all-gray icons as an unknown one.
            if (bean.getCropDetectionStatusCode() != null) {
                // Cases match the codes exactly and case-sensitively, including the spelling
                // BasicIinformation. For example, Solution turns info and solution green and
                // leaves track and result gray, while Result turns all four green.
                switch (bean.getCropDetectionStatusCode()) {
                    case "BasicIinformation"://已经填写基本信息
                        holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_green);
                        holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_gray);
                        holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_gray);
                        holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_gray);
                        break;
                    case "Solution"://已填写诊断结果
                        holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_green);
                        holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_green);
                        holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_gray);
                        holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_gray);
                        break;
                    case "DrugUseTracking":
                        holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_green);
                        holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_green);
                        holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_green);
                        holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_gray);
                        break;
                    case "Result"://已填写定案
                        holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_green);
                        holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_green);
                        holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_green);
                        holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_green);
                        break;
                    // Any unlisted code, including an empty one, shows all four icons gray.
                    default:
                        holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_gray);
                        holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_gray);
                        holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_gray);
                        holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_gray);
                        break;
                }
            } else {
                holder.infoIcon.setImageResource(R.mipmap.ic_checkcrop_myinfo_gray);
                holder.solutionIcon.setImageResource(R.mipmap.ic_checkcrop_mysolution_gray);
                holder.trackIcon.setImageResource(R.mipmap.ic_checkcrop_mytrack_gray);
                holder.resultIcon.setImageResource(R.mipmap.ic_checkcrop_myresult_gray);
            }
        }
        return convertView;
    }

    /**
     * Turns null into the empty string for the text views; other values pass through unchanged.
     */
    private String nullToEmpty(String orig) {
        return (orig == null) ? "" : orig;
    }

    /**
     * Holds the row's views after the first lookup, so recycled rows skip findViewById.
     */
    class MyWaitViewHolder {
        private ImageView image, sendBackState;
        private TextView name, time;
        private ImageView infoIcon, solutionIcon, trackIcon, resultIcon;
    }
}
