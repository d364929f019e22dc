/*
 * Reserves a strip after each child, below it when the orientation is vertical and to its right
 * otherwise, then paints that strip in onDraw. getItemOffsets and onDraw share mDividerHeight, so
 * the space made and the area painted match. The theme's listDivider drawable is drawn first. If
 * the four-argument constructor was used, a solid colour rectangle is then drawn over the same
 * bounds.
 */
package com.obrevio.hmapp.sdklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线：默认使用系统 listDivider，也可指定高度（像素）与颜色
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array resolved against the context's theme; index 0 in the constructor
     * refers to it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Paint mPaint;
    private Drawable mDivider;
    /**
     * Thickness in pixels when only the two-argument constructor is used; it is not taken from the
     * drawable's own size.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // A TypedArray has to be recycled once read; the drawable stays usable afterwards.
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Chains to the first constructor, so the theme drawable is still loaded and the colour
        // paint is drawn on top of it.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getMeasuredWidth() - parent.getPaddingRight();
                // The strip starts just past the child's bottom margin. Example: child bottom 100,
                // bottomMargin 8 and height 2 give a strip from 108 to 110, across the padded
                // width.
                top = child.getBottom() + layoutParams.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
                left = child.getRight() + layoutParams.rightMargin;
                right = left + mDividerHeight;
            }
            // mDivider is null when the theme has no listDivider; then only the paint, if one was
            // set, is drawn.
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
