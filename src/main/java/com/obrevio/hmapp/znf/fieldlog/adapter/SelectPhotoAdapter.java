/*
 * Shows the chosen photos in a grid followed by an add tile until maxCount photos are chosen.
 * Tapping the add tile opens MultiImageSelectorActivity, first checking write storage permission
 * when HMApplication.is23SDK is set; the activity receives the results. Tapping a photo's badge
 * removes it from the shared photoPaths list and redraws. Positions travel from getView to the
 * click handlers through view tags.
 */
package com.obrevio.hmapp.znf.fieldlog.adapter;

import android.Manifest;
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

public class SelectPhotoAdapter extends BaseAdapter {

    private int maxCount;                               //最大选择图片数
    /**
     * Only 0 or 1; any constructor mode other than 0 becomes 1. It picks the cell layout and is
     * sent to the selector.
     */
    private int selectMode;
    private Activity activity;
    private ArrayList<String> photoPaths;
    /**
     * The grant result for this request goes to the activity, not to this adapter.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 10;

    public SelectPhotoAdapter(Activity activity, ArrayList<String> photoPaths, int maxCount, int mode) {
        this.activity = activity;
        this.photoPaths = photoPaths;
        this.maxCount = maxCount;
        if (mode == 0) {
            selectMode = 0;
        } else {
            selectMode = 1;
        }
    }

    @Override
    public int getCount() {
        // The extra cell is the add tile while there is room. With maxCount 9, three photos give 4
        // cells, the last being the add tile; nine photos give 9 cells and no tile.
        return photoPaths.size() == maxCount ? maxCount : (photoPaths.size() + 1);
    }

    @Override
    public Object getItem(int i) {
        // Valid only for photo positions; the add tile's position equals photoPaths.size() and
        // lies past the list.
        return photoPaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder = null;
        View inflate = null;
        // views are always inflated anew, recycled views are not reused
        if (true) {
            if (selectMode == 0) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.item_field_gridview_single, null);
            } else {
                inflate = LayoutInflater.from(activity).inflate(R.layout.item_field_gridview1, null);
            }
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) inflate.findViewById(R.id.item_releaseQuestion);
            holder.badge = new BadgeView(activity, holder.imageView);
            inflate.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
            inflate = view;
        }
        // The click handlers below read the position back from these tags.
        holder.imageView.setTag(R.id.item_releaseQuestion, position);
        holder.badge.setTag(position);
        // The cell just past the last photo is the add tile: a fixed drawable with the delete
        // badge hidden.
        if (position == photoPaths.size()) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_photo));
            holder.badge.hide();
            if (position == maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Photo cells load their path and show the delete badge.
            ImageLoader2.loadUrlImage(photoPaths.get(position), holder.imageView);
            holder.badge.setBackgroundResource(R.mipmap.ic_delete);
            holder.badge.show();
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag(R.id.item_releaseQuestion);
                // Only the add tile reacts to a tap; photo images ignore clicks.
                if (index == photoPaths.size()) {
                    HMApplication hmApp = (HMApplication) activity.getApplicationContext();
                    if (HMApplication.is23SDK) {
                        checkPermissionAndPick();
                    } else {
                        openImageSelector();
                    }
                }
            }
        });
        holder.badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // With one photo left the list is cleared, otherwise the tapped one is removed.
                // With maxCount 9 and photos [a, b, c], tapping b's badge leaves [a, c], and the
                // redraw shows 3 cells with the add tile last.
                if (photoPaths.size() == 1) {
                    photoPaths.clear();
                } else {
                    photoPaths.remove(index);
                }
                notifyDataSetChanged();
            }
        });
        return inflate;
    }

    public class PhotoViewHolder {
        public ImageView imageView;
        private BadgeView badge;
    }

    private void checkPermissionAndPick() {
        // With permission already held the selector opens at once; otherwise only the request is
        // made and the selector is not opened here.
        if (!PermissionChecker.lacksWriteStoragePermission(activity)) {
            Log.i("判断3步", "这是第三步");
            openImageSelector();
        } else {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE);
        }
    }

    public void openImageSelector() {
        ImagePickerHelper.prepareSelector(activity);
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectMode);
        // 默认选择
        if (photoPaths != null && photoPaths.size() > 0) {
            intent.putExtra("default_list", photoPaths);
        }
        // The chosen paths come back to the activity's onActivityResult under request code 1000.
        activity.startActivityForResult(intent, 1000);
    }
}
