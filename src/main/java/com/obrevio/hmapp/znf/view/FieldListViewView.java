/*
 * ListView that measures the height of every item and reports it, instead of fitting a
 * parent-given height and scrolling.
 */
package com.obrevio.hmapp.znf.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class FieldListViewView extends ListView {
    public FieldListViewView(Context context) {
        super(context);
    }

    public FieldListViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldListViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FieldListViewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is ignored: AT_MOST with the largest size a MeasureSpec can
        // carry lets ListView sum every item's height. Width is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);    }
}
