/*
 * Backs a grid of selected image paths followed by an add tile. Each path shows as a thumbnail
 * with a delete badge. The tile after the last path opens a multi-image picker; when the
 * application's is23SDK flag is set, storage permission is checked first. The adapter shares the
 * caller's selectedPaths list and removes entries from it directly. It passes that list to the
 * picker as the preselection, and the result returns to the given fragment under requestCode.
 */
package com.obrevio.hmapp.znf.authbind.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureGridAdapter extends BaseAdapter {

    private int selectMode = 1;
    private Activity activity;
    private int maxCount = 0;
    private ArrayList<String> selectedPaths;
    private int requestCode;
    private Fragment fragment;

    private static final int REQUEST_WRITE_STORAGE = 0x0a; //写文件的申请

    public PictureGridAdapter(Activity activity, ArrayList<String> selectpaths, int maxNum, int requestCode, Fragment fragment) {
        this.activity = activity;
        this.selectedPaths = selectpaths;
        this.maxCount = maxNum;
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // With maxCount 3, two paths give 3 cells (two thumbnails plus the add tile), and three
        // paths give 3 cells with no add tile.
        return selectedPaths.size() == maxCount ? maxCount : selectedPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return selectedPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (holder == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.recycler_picture, null);
            holder = new GridItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
            holder.badge = new BadgeView(activity, holder.image);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Positions are stored as tags so the click listeners read the cell's position when the
        // click happens.
        holder.image.setTag(R.id.item_releaseQuestion, position);
        holder.badge.setTag(position);
        // The cell right after the last path is the add tile; it shows the add icon and hides the
        // delete badge.
        if (position == selectedPaths.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_addpicture));
            holder.badge.hide();
            if (position == maxCount) {
                holder.image.setVisibility(View.GONE);
            }
        } else {

            ImageLoader2.displayImage(selectedPaths.get(position), holder.image);

            holder.badge.setBackgroundResource(R.mipmap.ic_delete);// 设置背景
            holder.badge.show();
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile reacts to a tap; taps on thumbnails do nothing.
                if (((Integer) v.getTag(R.id.item_releaseQuestion)) == selectedPaths.size()) {
                    HMApplication application = (HMApplication) activity.getApplicationContext();
                    if (application.is23SDK) {
                        requestStoragePermission();
                    } else {
                        openImagePicker();
                    }

                }
            }
        });
        holder.badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tagged position is removed from the shared list itself, so the caller's list
                // changes too, and notifyDataSetChanged redraws the grid with one fewer thumbnail.
                int i = (Integer) v.getTag();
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

    public class GridItemHolder {
        public ImageView image;
        private BadgeView badge;
    }

    // 动态获取写文件权限
    private void requestStoragePermission(){
        if(PermissionChecker.lacksWriteStoragePermission(activity)) {
            // This branch does not open the picker. The grant result is delivered to the
            // activity's onRequestPermissionsResult under REQUEST_WRITE_STORAGE.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        } else {
            Log.i("判断3步","这是第三步");
            openImagePicker();
        }
    }

    public void openImagePicker() {
        ImagePickerHelper.prepare(activity);
        // 打开选择,本次允许选择的数量
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);// 是否显示拍照
        // The limit passed is maxCount, not the remaining free slots; the current paths go in
        // below as the default selection.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);// 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectMode);// 选择模式
        //默认选择
        if (selectedPaths != null && selectedPaths.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedPaths);
        }
        // Started from the fragment, so the fragment's onActivityResult receives the result under
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }
}
