package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;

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

    public interface OnItemClickListener2 extends ImageItemClickListener {
    }
}
