package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obrevio.hmapp.znf.entity.FriendGroupImgsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend-circle MultiImageView of znf.widgets, with the listener name the post detail screen
 * uses.
 */
public class MultiImageView extends com.obrevio.hmapp.znf.widgets.MultiImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the thumbnails of a post's images. */
    public void setList(ArrayList<FriendGroupImgsBean> images) {
        List<String> thumbnails = new ArrayList<String>();
        for (FriendGroupImgsBean image : images) {
            thumbnails.add(image.getDynamicThumbnailPortrait());
        }
        setList(thumbnails);
    }

    public interface OnItemClickListener2 extends ImageItemClickListener {
    }
}
