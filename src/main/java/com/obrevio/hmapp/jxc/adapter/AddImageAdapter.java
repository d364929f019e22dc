/*
 * Displays a list of image paths followed by one trailing add cell, and passes add and delete taps
 * to a callback instead of changing the list itself. In view mode (isShow true) the add cell is
 * left out of the count, and every row is built as an image row with its delete icon hidden.
 * getItemCount, getItemViewType and onCreateViewHolder must agree that the add cell is the last
 * position. Subclasses give the size of every cell through getPicWidth and getPicHeight, which
 * each holder reads once when it is created.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AddImageAdapterCallback mAddImageAdapterCallback;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private static final int ITEM_TYPE_ADD = 333;   // 添加按钮
    private static final int ITEM_TYPE_IMAGE = 444; // 图片
    private int maxCount = 6;
    /**
     * The constructor replaces this with the caller's own list object, so changes made to that
     * list show here after a notify call; the adapter itself never adds or removes entries.
     */
    private List<String> mList = new ArrayList<>();
    private boolean isShow = false;

    public AddImageAdapter(Context context, List<String> image_path, int maxCount, boolean isShow, AddImageAdapterCallback addImageAdapterCallback) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = image_path;
        this.maxCount = maxCount;
        this.mAddImageAdapterCallback = addImageAdapterCallback;
        this.isShow = isShow;
    }

    public interface AddImageAdapterCallback {

        /**
         * 添加图片
         */
        void addImage();

        /**
         * 删除图片
         */
        void deleteImage(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // In view mode viewType is ignored: the last position still reports ITEM_TYPE_ADD, but
        // getItemCount then has no add slot, so that position must be built as an image row.
        if (isShow) {
            viewHolder = new ImageViewHolder(mLayoutInflater.inflate(R.layout.jxc_item_add_image_img, parent, false));

        } else {
            if (viewType == ITEM_TYPE_ADD) {
                viewHolder = new AddViewHolder(mLayoutInflater.inflate(R.layout.jxc_item_add_image_add, parent, false));
            } else {
                viewHolder = new ImageViewHolder(mLayoutInflater.inflate(R.layout.jxc_item_add_image_img, parent, false));
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // getItemCount() - 1 is the number of images here, so the add cell hides once that
            // reaches maxCount; with maxCount 6 and six images the count is 7, and 6 >= 6 hides
            // it.
            if (getItemCount() - 1 >= maxCount) {
                addViewHolder.fl_add.setVisibility(View.GONE);
            } else {
                addViewHolder.fl_add.setVisibility(View.VISIBLE);
            }
            addViewHolder.fl_add.setEnabled(!isShow);

        } else if (holder instanceof ImageViewHolder) {

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Log.i("图片地址:", mList.get(position));
            ImageLoader.getmInstance().load(imageViewHolder.iv, mList.get(position), R.color.jxc_line_gray, mContext);
            // The delete icon carries the position from this bind, and its click listener, set
            // once in the holder, reads it back so a recycled holder reports its current row.
            imageViewHolder.iv_delete.setTag(position);
            if (isShow) {
                imageViewHolder.iv_delete.setVisibility(View.GONE);
            } else {
                imageViewHolder.iv_delete.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell when editing; an empty list then gives 1, just the add
        // cell.
        return isShow ? mList.size() : mList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last slot is the add cell; with three images while editing, positions 0 to 2 are
        // images and 3 is the add cell.
        return position == getItemCount() - 1 ? ITEM_TYPE_ADD : ITEM_TYPE_IMAGE;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private ImageView iv_delete;

        ImageViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_item_add_image_pic);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_item_add_image_delete);
            iv_delete.setVisibility(View.VISIBLE);
            // Sizing happens once per holder, so getPicWidth and getPicHeight must already return
            // their final values when the RecyclerView first creates views.
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = getPicWidth();
            lp.height = getPicHeight();
            iv.setLayoutParams(lp);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddImageAdapterCallback.deleteImage((int) v.getTag());
                }
            });
        }
    }

    /**
     * The result is written straight into LayoutParams, so it is a pixel size or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    public abstract int getPicWidth();

    public abstract int getPicHeight();

    public class AddViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout fl_add;

        AddViewHolder(View itemView) {
            super(itemView);
            fl_add = (FrameLayout) itemView.findViewById(R.id.fl_item_add_image_add);
            ViewGroup.LayoutParams lp = fl_add.getLayoutParams();
            lp.width = getPicWidth();
            lp.height = getPicHeight();
            fl_add.setLayoutParams(lp);
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddImageAdapterCallback.addImage();
                }
            });
        }
    }
}
