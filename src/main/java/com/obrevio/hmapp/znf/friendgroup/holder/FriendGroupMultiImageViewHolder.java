/*
 * Post row whose image stub is filled with the multi-image layout, keeping its MultiImageView in
 * multiImageView.
 */
package com.obrevio.hmapp.znf.friendgroup.holder;

import android.view.View;
import android.view.ViewStub;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.widgets.MultiImageView;

/**
 * 多张图片的动态
 */
public class FriendGroupMultiImageViewHolder extends FriendGroupItemViewHolder {

    /**
     * 展示多张图片
     */
    public MultiImageView multiImageView;

    public FriendGroupMultiImageViewHolder(View itemView) {
        super(itemView, TYPE_MULTI_IMAGE);
    }

    @Override
    public void inflateContent(int type, ViewStub viewStub) {
        // A null stub means the row layout lacks the image stub id, so construction fails at once
        // instead of later.
        if (viewStub == null)
            throw new IllegalArgumentException("viewStub is null.....");
        viewStub.setLayoutResource(R.layout.friendgroup_stub_multiple);
        View inflate = viewStub.inflate();
        MultiImageView view = inflate.findViewById(R.id.miv_friendgroup_multiImagView);
        // If the inflated layout lacks the view, the field is left as it was.
        if (view != null) {
            multiImageView = view;
        }
    }

}
