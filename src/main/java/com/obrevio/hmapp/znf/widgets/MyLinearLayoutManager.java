/*
 * LinearLayoutManager that sizes the RecyclerView to its content. onMeasure measures every adapter
 * item through the recycler, sums their sizes along the orientation and takes the first item's
 * size across it, then lets an EXACTLY spec override either dimension. measureChild writes each
 * item's size, margins included, into the shared childSize array and returns the view to the
 * recycler.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = MyLinearLayoutManager.class.getSimpleName();

    private int[] childSize = new int[2];

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode =  View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every item is fetched and measured on each pass. Example: vertical, with item heights
        // 40, 50 and 60 and a first item 300 wide, gives height 150 and width 300.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler ,i ,View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            }else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }


        // Only EXACTLY replaces the computed size. It falls through into the empty cases, and
        // AT_MOST or UNSPECIFIED keep the summed value unchanged.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量
     * @param recycler
     * @param i position
     * @param widthSpec
     * @param heightSpec
     * @param childSize
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {
        try {

            final View view = recycler.getViewForPosition(i);
            if (view != null) {

                final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The RecyclerView's padding is subtracted from the available space, and the
                // item's own layout width or height decides the resulting spec.
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                final int chidHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, chidHeightSpec);

                // Margins are added so that the sums in onMeasure include the space around each
                // item.
                childSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                childSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}
