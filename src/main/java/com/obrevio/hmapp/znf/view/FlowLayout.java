/*
 * Arranges children left to right, wrapping to a new row when the next child no longer fits the
 * width inside the padding. onMeasure measures every child, groups them into FlowRow objects and
 * sums row heights plus vertical spacing. onLayout then reads those same rows, so it depends on
 * the row list built by the latest onMeasure. Each row spreads its leftover width evenly across
 * its children by remeasuring them wider.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obrevio.hmapp.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private List<FlowRow> rows = new ArrayList<FlowRow>();
    private FlowRow currentRow;
    private int availableWidth;
    private float horizontalSpacing;
    private float verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        // Horizontal spacing comes from attribute index 1 and vertical from index 0, both
        // defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        horizontalSpacing = a.getDimension(1, 0);
        verticalSpacing = a.getDimension(0, 0);
        a.recycle();
    }
    public FlowLayout(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量
        rows.clear();
        currentRow = null;

        // The spec size is taken as the measured width whatever the spec mode.
        int specWidth=MeasureSpec.getSize(widthMeasureSpec);
        availableWidth=specWidth-getPaddingLeft()-getPaddingRight();
        int childCount=getChildCount();
        for (int i=0;i<childCount;i++){
            View childview=getChildAt(i);
            // Each child is measured against the parent's specs before placement, so canFit and
            // addChild see current sizes.
            measureChild(childview, widthMeasureSpec, heightMeasureSpec);
            // The first child always opens a row; later ones join the current row or start a new
            // one when canFit says no.
            if(currentRow == null){
                currentRow = new FlowRow(availableWidth, horizontalSpacing);
                currentRow.addChild(childview);
                rows.add(currentRow);
            }else{
                if(currentRow.canFit(childview)){
                    currentRow.addChild(childview);
                }else{
                    currentRow = new FlowRow(availableWidth, horizontalSpacing);
                    currentRow.addChild(childview);
                    rows.add(currentRow);
                }
            }

        }
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for(int i = 0; i <rows.size(); i++){
            FlowRow row = rows.get(i);
            totalHeight += row.rowHeight;
        }
        // Spacing goes only between rows; e.g. rows 40 and 30 high with spacing 10 and no padding
        // give 80. The float sum is truncated to int.
        totalHeight += verticalSpacing * Math.max(rows.size() - 1, 0); //行与行之间的间距
        setMeasuredDimension(specWidth, (int)totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放孩子
        //按着rows的顺序摆放孩子。。。。针对指定行摆放。
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        for(int i = 0; i < rows.size(); i++){
            FlowRow row = rows.get(i);
            // Rows start at the left padding; the l, t, r, b arguments are not used.
            row.layoutChildren(currentTop, currentLeft);
            currentTop += row.rowHeight;
            // Skipping spacing after the last row keeps layout in step with the height from
            // onMeasure.
            if(i != rows.size() - 1) {
                currentTop += verticalSpacing;
            }
        }
    }

    public class FlowRow{
        private List<View> children = new ArrayList<View>();
        private float spacing;
        private int maxWidth;
        private int usedWidth;
        private int rowHeight;
        /**
         *
         * @param maxWidth 最大宽度,不包含一左一右的边距
         */
        public FlowRow(int maxWidth, float spacing){
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }
        //记录当前行所有的孩子
        public void addChild(View child){
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if(children.size() == 0){//第一个加的孩子
                // An over-wide first child caps usedWidth at maxWidth, so the leftover width
                // shared in layoutChildren becomes 0 rather than negative.
                if(childWidth > maxWidth){//如果这个孩子比我的宽还要宽
                    usedWidth = maxWidth;
                    rowHeight = childHeight;
                }else{//没有孩子的时候，第一个进来我是不用考虑的。
                    usedWidth = childWidth;
                    rowHeight = childHeight;
                }
            }else{
                // Each later child adds its width plus one spacing; the float sum is truncated
                // back to int.
                usedWidth += (childWidth + spacing);
                rowHeight = childHeight > rowHeight ? childHeight : rowHeight;
            }
            //记录这个孩子
            children.add(child);
        }
        //判断当前行是否还可以摆放下一个孩子
        public  boolean canFit(View child){
            if(children.size() == 0){
                return true;
            }else{
                //当前行还有剩余空间
                return !(child.getMeasuredWidth() > maxWidth - usedWidth - spacing);
            }
        }
        //剩余宽度平均分给本行每个孩子
        public void layoutChildren(int t, int l){
            // Integer division drops the remainder; e.g. 50 px left over among 3 children gives 16
            // each and 2 px stay unused at the right. Rows always hold at least one child, so the
            // divisor is non-zero.
            int sharedSpace = (maxWidth - usedWidth) / children.size();
            for(View v : children){
                int childWidth = v.getMeasuredWidth();
                int childHeight = v.getMeasuredHeight();

                // Only the width is stretched by the shared space; the height is kept exactly.
                v.measure(MeasureSpec.makeMeasureSpec(childWidth + sharedSpace, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                childWidth = v.getMeasuredWidth();
                v.layout(l, t, l + childWidth, t + childHeight);
                l += (childWidth + spacing);
            }
        }
    }
}
