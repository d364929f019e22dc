/*
 * GridView that grows to the full height of its content rather than scrolling within a bounded
 * height.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FieldGridView extends GridView{
    public FieldGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FieldGridView(Context context) {
        super(context);
    }

    public FieldGridView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold; with
        // AT_MOST the grid takes as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
