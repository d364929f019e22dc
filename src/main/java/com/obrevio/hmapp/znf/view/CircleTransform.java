package com.obrevio.hmapp.znf.view;

import android.content.Context;

/**
 * CircleCropTransformation under the name ImageLoader2 uses.
 */
public class CircleTransform extends CircleCropTransformation {

    public CircleTransform(Context context) {
        super(context);
    }
}
