/*
 * Fills a list with one row per field record, showing its plant time, operation type name, grow
 * cycle name and, when the record has images, the first image. A tap on a row's update icon goes
 * to the UpdateClickListener given through setListener, with the row position read back from the
 * icon's tag. The statusFlag given at construction decides whether update icons are hidden.
 */
package com.obrevio.hmapp.znf.fieldlog.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;

import java.util.List;

/**
 * describe：我的田间日志适配adapter
 */

public class FieldLogAdapter extends BaseAdapter {
    private List<FieldOfCropRecordList> records;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Compared with "0" in getView, so it must not be null.
     */
    private String statusFlag;

    public FieldLogAdapter(Activity activity, List<FieldOfCropRecordList> records, String statusFlag) {
        this.records = records;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.statusFlag = statusFlag;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; row data is read straight from records by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row carries its holder in its tag, so the five child views are looked up only
        // when a row is first inflated.
        FieldLogViewHolder holder = null;
        if (view == null) {
            holder = new FieldLogViewHolder();
            view = inflater.inflate(R.layout.item_myfieldlog, null);
            holder.medicineView = (TextView) view.findViewById(R.id.tv_item_medicine);
            holder.timeView = (TextView) view.findViewById(R.id.tv_item_time);
            holder.waterView = (TextView) view.findViewById(R.id.tv_item_choushui);
            holder.photoView = (ImageView) view.findViewById(R.id.iv_item_myPhoto);
            holder.updateView = (ImageView) view.findViewById(R.id.iv_item_update);
            view.setTag(holder);
        } else {
            holder = (FieldLogViewHolder) view.getTag();
        }
        // The position is stored on the icon so the click handler reports the row this view was
        // last bound to.
        holder.updateView.setTag(i);
        FieldOfCropRecordList list = records.get(i);
        holder.timeView.setText(list.getPlantTime());
        holder.medicineView.setText(list.getFarmOperationTypeName());
        holder.waterView.setText(list.getGrowCycleName());
        // Only a non-empty image list makes the photo visible and loads the URL of its first
        // entry; a null or empty list passes null to the loader instead.
        if (list.getFieldOfCropRecordImageForReturn() != null) {
            if (list.getFieldOfCropRecordImageForReturn().size() > 0) {
                holder.photoView.setVisibility(View.VISIBLE);
                ImageLoader2.loadRecordingImage(((FieldOfCropRecordList.FieldOfCropRecordImageForReturn) list.getFieldOfCropRecordImageForReturn().get(0)).getImageUrl(), holder.photoView);
            } else {
                ImageLoader2.loadRecordingImage(null, holder.photoView);
            }
        } else {
            ImageLoader2.loadRecordingImage(null, holder.photoView);
        }
        // A flag of "0" hides the update icon but keeps its layout space.
        if (statusFlag.equals("0")) {
            holder.updateView.setVisibility(View.INVISIBLE);
        }
        holder.updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // setListener must have been called before this tap, as listener is used without a
                // null check.
                listener.onUpdateClick(index, v);
            }
        });
        return view;
    }

    private UpdateClickListener listener;

    public void setListener(UpdateClickListener listener) {
        this.listener = listener;
    }

    public interface UpdateClickListener {
        void onUpdateClick(int index, View view);
    }

    private class FieldLogViewHolder {
        private TextView medicineView, timeView, waterView;
        private ImageView photoView, updateView;
    }


}
