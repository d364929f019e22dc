/*
 * Shows product categories in a list that switches between browse mode and edit mode. In browse
 * mode only the row root is clickable and an arrow is shown. In edit mode the root is not
 * clickable, and edit and delete buttons appear and carry the listener. Every clickable view gets
 * the row position as its tag, and one shared listener maps the tapped view's id to onItemClick,
 * onEditClick or onDeleteClick on the callback. In edit mode, categories whose source is 0 show
 * greyed buttons and trigger a toast instead of a callback.
 */
package com.obrevio.hmapp.jxc.adapter;

import android.content.Context;
import android.view.View;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ProductCategoryBean;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperAdapter;
import com.obrevio.hmapp.sdklibrary.superadapter.SuperViewHolder;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

public class ProductCategoryManageAdapter extends SuperAdapter<ProductCategoryBean> {
    /**
     * Read by every onBind; change it only through operationEditMode so that visible rows are
     * rebound.
     */
    private boolean mIsEditMode = false;
    private ProductCategoryManageAdapterCallback mAdapterCallback;

    /**
     * 商品类别管理adapter
     *
     * @param mContext         上下文
     * @param data             数据
     * @param layoutResId      布局文件
     * @param adapterCallback  adapter 回调
     */
    public ProductCategoryManageAdapter(Context mContext, List<ProductCategoryBean> data, int layoutResId, ProductCategoryManageAdapterCallback adapterCallback) {
        super(mContext, data, layoutResId);
        mAdapterCallback = adapterCallback;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ProductCategoryBean item) {
        holder.setText(R.id.tv_item_product_category_name, item.getName() == null ? "" : item.getName());
        holder.setVisibility(R.id.tv_item_product_category_delete, mIsEditMode ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_item_product_category_edit, mIsEditMode ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_item_product_category_arrow, !mIsEditMode ? View.VISIBLE : View.GONE);
        // Listeners are assigned or cleared per mode on every bind, because recycled rows may have
        // been bound in the other mode.
        holder.setOnClickListener(R.id.rl_item_product_category_root, mIsEditMode ? null : mOnClickListener);
        holder.setOnClickListener(R.id.tv_item_product_category_edit, mIsEditMode ? mOnClickListener : null);
        holder.setOnClickListener(R.id.tv_item_product_category_delete, mIsEditMode ? mOnClickListener : null);
        holder.setTag(R.id.rl_item_product_category_root, layoutPosition);
        holder.setTag(R.id.tv_item_product_category_edit, layoutPosition);
        holder.setTag(R.id.tv_item_product_category_delete, layoutPosition);
        // Only the colour differs for source 0 categories; their buttons remain clickable, and the
        // listener blocks them with a toast.
        boolean isShowDeleteAndEditBtn = mIsEditMode && item.getSource() != 0;
        int hintColor = getContext().getResources().getColor(R.color.jxc_text_hint);
        int mainColor = getContext().getResources().getColor(R.color.jxc_main_color);
        holder.setTextColor(R.id.tv_item_product_category_edit, isShowDeleteAndEditBtn ? mainColor : hintColor);
        holder.setTextColor(R.id.tv_item_product_category_delete, isShowDeleteAndEditBtn ? mainColor : hintColor);

    }

    /**
     * 点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback, taps do nothing, not even the toast.
            if (mAdapterCallback != null) {
                int position = (int) v.getTag();
                ProductCategoryBean categoryBean = getItem(position);

                // The source check applies only in edit mode, so tapping a source 0 row root in
                // browse mode still reaches onItemClick.
                if (categoryBean.getSource() == 0 && mIsEditMode) {
                    ToastUtil.showMessage("该标签为系统创建，不可编辑");
                } else {
                    if (v.getId() == R.id.rl_item_product_category_root) {
                        mAdapterCallback.onItemClick(position);
                    } else if (v.getId() == R.id.tv_item_product_category_edit) {
                        mAdapterCallback.onEditClick(position);
                    } else if (v.getId() == R.id.tv_item_product_category_delete) {
                        mAdapterCallback.onDeleteClick(position);
                    }
                }
            }
        }
    };

    /**
     * 设置编辑模式状态
     *
     */
    public void operationEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        // Rebinding all rows applies the new visibility, colours and listeners.
        notifyDataSetChanged();
    }

    /**
     * 是否为编辑模式
     *
     */
    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * The int passed to each method is the row position taken from the view tag, not a category
     * id.
     */
    public interface ProductCategoryManageAdapterCallback {
        /**
         * 数据项item 处理
         *
         */
        void onItemClick(int id);

        /**
         * 数据项编辑处理
         *
         */
        void onEditClick(int id);

        /**
         * 数据 delete
         *
         */
        void onDeleteClick(int id);
    }
}
