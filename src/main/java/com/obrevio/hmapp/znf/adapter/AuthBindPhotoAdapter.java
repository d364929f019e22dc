/*
 * Drives a photo grid backed by the caller's list of image paths, plus one trailing add tile while
 * fewer than maxCount paths are held. getView loads each path into its cell and puts a delete
 * badge on it. Tapping the add tile checks the write-storage permission when HMApplication.is23SDK
 * is set, then launches MultiImageSelectorActivity with the current paths preselected and the
 * constructor's request code. Tapping a badge removes that path from the shared list and redraws
 * the grid. The picker's result goes to the hosting activity under that request code, not to this
 * adapter.
 */
package com.obrevio.hmapp.znf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 认证绑定照片适配器
 */
public class AuthBindPhotoAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Stored by reference, so deletions made by the badge handler change the caller's list as
     * well.
     */
    private ArrayList<String> selectedPaths;

    /**
     * Passed to the picker as select_count_mode; nothing in this class changes it from 1.
     */
    private int selectMode = 1;
    private int maxCount = 0;
    /**
     * Handed to startActivityForResult, so the activity's result callback must check for this same
     * value.
     */
    private int requestCode;

    public AuthBindPhotoAdapter(Activity activity, ArrayList<String> selectedPaths, int maxCount, int requestCode) {
        this.activity = activity;
        this.selectedPaths = selectedPaths;
        this.maxCount = maxCount;
        this.requestCode = requestCode;
    }


    @Override
    public int getCount() {
        // Example with maxCount 3: two paths give 3 cells (two photos and the add tile), and three
        // paths give 3 cells with no add tile.
        return (selectedPaths.size() == maxCount) ? maxCount : selectedPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below selectedPaths.size() hold a path; the add tile's position has no
        // entry in the list.
        return selectedPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 每次都重新创建视图，不复用 convertView
        if (true) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_authbind_photo, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_authbindPhoto);
            holder.badgeView = new BadgeView(activity, holder.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on both views so the click handlers can read which cell was
        // tapped from the view itself.
        holder.imageView.setTag(R.id.item_authbindPhoto, position);
        holder.badgeView.setTag(position);
        // The cell one past the last path is the add tile: it shows a fixed image and no badge.
        if (position == selectedPaths.size()) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_addpicture));
            holder.badgeView.hide();
            // With the count rule above, this is reached only when the list already holds more
            // than maxCount paths.
            if (position >= maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            //根据资源加载图片
            ImageLoader2.loadUrlImage(selectedPaths.get(position), holder.imageView);
            holder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
            holder.badgeView.show();
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile reacts to taps; photo cells ignore them.
                if ((Integer) v.getTag(R.id.item_authbindPhoto) == selectedPaths.size()) {
                    HMApplication hmApplication = (HMApplication) activity.getApplicationContext();
                    if (HMApplication.is23SDK) {
                        checkPermissionAndOpen();
                    } else {
                        openImagePicker();
                    }

                }
            }
        });

        holder.badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = (Integer) view.getTag();
                // A single remaining path is cleared rather than removed by index. Either way the
                // list shrinks by one, and the add tile comes back after the refresh.
                if (selectedPaths.size() == 1) {
                    selectedPaths.clear();
                } else {
                    selectedPaths.remove(i);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * The grant result goes to the activity's onRequestPermissionsResult; nothing in this adapter
     * opens the picker after a grant.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;

    private void checkPermissionAndOpen() {

        if (PermissionChecker.lacksWriteStoragePermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
        } else {
            Log.i("判断3步", "这是第三步");
            openImagePicker();
        }

    }


    /**
     * Camera is enabled, the limit is maxCount and the mode is selectMode. The current paths go in
     * as default_list so earlier choices start out selected. ImagePickerHelper.open runs before
     * the intent is built.
     */
    public void openImagePicker() {
        ImagePickerHelper.open(activity);

        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxCount);
        // 设置选择模式
        intent.putExtra("select_count_mode", selectMode);
        // 默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra("default_list",
                    selectedPaths);
        }

        activity.startActivityForResult(intent, requestCode);

    }


    /**
     * A new holder and a new BadgeView are made on every getView call, because the holder is never
     * reused.
     */
    public class ViewHolder {
        public ImageView imageView;
        private BadgeView badgeView;
    }


}
