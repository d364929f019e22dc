/*
 * Drives a grid of up to six photo cells backed by the caller's list of image paths. When
 * allowCamera is true, a trailing add tile appears while fewer than six paths are held and photo
 * cells show delete badges. Tapping the add tile checks the storage permission on flagged SDKs,
 * then launches MultiImageSelectorActivity with request code 1000. When allowCamera is false, only
 * the photos show, with no add tile and no badges. Badge taps remove that path from the shared
 * list and redraw the grid.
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
 * 发布问题九宫格照片适配器
 */
public class ReleasePhotoAdapter<T extends ArrayList<String>> extends BaseAdapter {

    private Activity activity;
    /**
     * This fixed cap of six sets both the grid count and the picker's max_select_count.
     */
    private int maxCount = 6;
    /**
     * When false, no add tile is counted and badges stay hidden, so the grid cannot be edited.
     */
    private boolean allowCamera;
    private ArrayList<String> selectedPaths;

    public ReleasePhotoAdapter(Activity activity, ArrayList<String> selectedPaths, boolean allowCamera) {
        this.activity = activity;
        this.selectedPaths = selectedPaths;
        this.allowCamera = allowCamera;
    }

    /**
     * Only stores the flag; the caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setAllowCamera(boolean allowCamera) {
        this.allowCamera = allowCamera;
    }

    @Override
    public int getCount() {
        // Example: 6 paths give 6 cells. 4 paths give 5 cells when allowCamera is true (the fifth
        // is the add tile) and 4 cells when it is false.
        return (selectedPaths.size() == maxCount) ? maxCount : (allowCamera ? selectedPaths.size() + 1 : selectedPaths.size());
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed, so callers read paths from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 每次都重新创建视图，不复用 convertView
        if (true) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.recycler_picture, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
            holder.badgeView = new BadgeView(activity, holder.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on both views so the click handlers read the tapped cell from the
        // view itself.
        holder.imageView.setTag(R.id.item_releaseQuestion, position);
        holder.badgeView.setTag(position);
        // The cell at the list's size is the add tile; getCount includes it only when allowCamera
        // is true and fewer than six paths are held.
        if (position == selectedPaths.size()) {
            if (allowCamera) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_photo));
                holder.badgeView.hide();
            } else {
                holder.badgeView.hide();
            }
            if (position == maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }

        } else {
            //根据资源加载图片
            ImageLoader2.loadUrlImage(selectedPaths.get(position), holder.imageView);

            holder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
            // Badges show only in editable mode, so a read-only grid offers no way to delete.
            if (allowCamera) {
                holder.badgeView.show();
            } else {
                holder.badgeView.hide();
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile reacts to taps; photo cells ignore them.
                if ((Integer) v.getTag(R.id.item_releaseQuestion) == selectedPaths.size()) {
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
                // list shrinks by one before the redraw.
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
     * The grant result goes to the activity's onRequestPermissionsResult; the picker is not
     * reopened from here after a grant.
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
     * Builds the same kind of picker request as the auth-bind grid, but with mode fixed at 1, an
     * extra IS_ONLY_SHOW_CAMERA flag and request code fixed at 1000, which the activity's result
     * handler must match. The current paths are preselected.
     */
    public void openImagePicker() {
        ImagePickerHelper.open(activity);

        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxCount);
        // 设置选择模式
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("IS_ONLY_SHOW_CAMERA", true);
        // 默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra("default_list",
                    selectedPaths);
        }

        activity.startActivityForResult(intent, 1000);

    }


    /**
     * A new holder and a new BadgeView are created on every getView call, because views are never
     * reused.
     */
    public class ViewHolder {
        public ImageView imageView;
        private BadgeView badgeView;
    }


}
