/*
 * Post row whose image stub is filled with the single-image layout, keeping its ImageView in
 * singleImageView.
 */
package com.obrevio.hmapp.znf.friendgroup.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.obrevio.hmapp.R;

/**
 * 单图展示的动态
 */
public class FriendGroupSingleImageViewHolder extends FriendGroupItemViewHolder{

    /**
     * 用来展示单张图片
     */
    public ImageView singleImageView;

    public FriendGroupSingleImageViewHolder(View itemView) {
        super(itemView, TYPE_SINGLE_IMAGE);
    }

    @Override
    public void inflateContent(int type, ViewStub viewStub) {
        // A null stub means the row layout lacks the image stub id, so construction fails at once.
        if (viewStub == null)
            throw new IllegalArgumentException("viewStub is null.....");
        viewStub.setLayoutResource(R.layout.friendgroup_stub_single);
        View inflate = viewStub.inflate();
        ImageView view = inflate.findViewById(R.id.iv_friendgroup_singleImageView);
        // Assigned only when the view exists in the inflated layout.
        if (view != null)
            singleImageView = view;
    }
}
