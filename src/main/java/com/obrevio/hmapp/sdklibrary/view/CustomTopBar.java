/*
 * Title-bar layout with a left image, left text, middle text, right text and right image, inflated
 * from custom_top_bar. The constructor chain inflates the children, applies each CustomTopBar
 * attribute present in XML or style through initOneType, and then installs a default left-image
 * click that finishes the host Activity. Callers can replace click handling for each child, or
 * route all four side children to one OnCustomClickListener through addViewClickListener. Text,
 * colors and visibility can then be changed through the setters, and the children are reachable
 * through the getters.
 */
package com.obrevio.hmapp.sdklibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.sdklibrary.R;

/**
 * 自定义标题栏
 */

public class CustomTopBar extends RelativeLayout implements View.OnClickListener {

    private ImageView leftImage;
    private TextView leftText;
    private TextView midText;
    private TextView rightText;
    private ImageView rightImage;

    /**
     * Set only by addViewClickListener; onClick forwards clicks to it once that method has made
     * this bar the listener of the side children.
     */
    private OnCustomClickListener customClickListener;

    public CustomTopBar(Context context) {
        this(context, null);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView(context);
        initOneType(context, attrs);
        // Passing null installs the default finish-Activity behaviour on the left image; a later
        // call with a listener replaces it.
        setLeftImageOnClickListener(null);
    }

    private void iniView(Context context) {

        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so lookups on the returned view find them.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_top_bar, this);
        leftImage = (ImageView) view.findViewById(R.id.left_image);
        leftText = (TextView) view.findViewById(R.id.left_text);
        midText = (TextView) view.findViewById(R.id.mid_text);
        rightText = (TextView) view.findViewById(R.id.right_text);
        rightImage = (ImageView) view.findViewById(R.id.right_image);
        // Default background; initOneType replaces it when ctb_topBarBackground is set.
        setBackgroundColor(Color.parseColor("#5dd398"));

    }

    /**
     * Reads only the left image and its visibility, and hides the image unless
     * ctb_leftImageVisiable is true.
     */
    private void initTwoType(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTopBar);
        if (array != null) {
            Drawable drawable = array.getDrawable(R.styleable.CustomTopBar_ctb_leftImage);
            leftImage.setImageDrawable(drawable);
            boolean leftImageVisiable = array.getBoolean(R.styleable.CustomTopBar_ctb_leftImageVisiable, false);
            if (leftImageVisiable) {
                leftImage.setVisibility(VISIBLE);
            } else {
                leftImage.setVisibility(GONE);
            }
            array.recycle();
        }
    }

    private void initOneType(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTopBar);
        // getIndexCount and getIndex visit only the attributes actually given, so every other
        // child property keeps its layout default.
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.CustomTopBar_ctb_leftImage) {     //左图片
                leftImage.setImageDrawable(array.getDrawable(attr));
            } else if (attr == R.styleable.CustomTopBar_ctb_leftImageVisiable) {   //设置左图片可见性
                getVisible(array, leftImage, attr);
            } else if (attr == R.styleable.CustomTopBar_ctb_leftText) {   //左文字
                leftText.setText(array.getString(attr));
            } else if (attr == R.styleable.CustomTopBar_ctb_leftTextFontSize) {//左文字大小
                // getDimensionPixelSize returns pixels, so the size is applied in pixel units.
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(attr, (int) sp2px(context, 16)));
            } else if (attr == R.styleable.CustomTopBar_ctb_leftTextColor) {   //左文字颜色
                leftText.setTextColor(array.getColor(attr, Color.WHITE));

            } else if (attr == R.styleable.CustomTopBar_ctb_leftTextVisibale) { //设置左文字可见性
                getVisible(array, leftText, attr);

            } else if (attr == R.styleable.CustomTopBar_ctb_midText) {    //中间文字
                midText.setText(array.getString(attr));

            } else if (attr == R.styleable.CustomTopBar_ctb_midTextVisiable) {  //设置中间文字可见性
                getVisible(array, midText, attr);
            } else if (attr == R.styleable.CustomTopBar_ctb_midTextFontSize) {    //中间文字大小
                // The fallback is 18sp for the title against 16sp for the side texts; for example,
                // 18sp at a scaled density of 3 gives 54 px.
                midText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(attr, (int) sp2px(context, 18)));
            } else if (attr == R.styleable.CustomTopBar_ctb_midTextFontColor) {   //中间文字颜色
                midText.setTextColor(array.getColor(attr, Color.WHITE));

            } else if (attr == R.styleable.CustomTopBar_ctb_rightImage) { //右图片
                rightImage.setImageDrawable(array.getDrawable(attr));

            } else if (attr == R.styleable.CustomTopBar_ctb_rightImageVisible) {  //设置右图标可见性
                getVisible(array, rightImage, attr);

            } else if (attr == R.styleable.CustomTopBar_ctb_rightText) {  //右文字
                rightText.setText(array.getString(attr));

            } else if (attr == R.styleable.CustomTopBar_ctb_rightTextFontSize) {  //右文字大小

                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(attr, (int) sp2px(context, 16)));
            } else if (attr == R.styleable.CustomTopBar_ctb_rightTextColor) { //右文字颜色

                rightText.setTextColor(array.getColor(attr, Color.WHITE));

            } else if (attr == R.styleable.CustomTopBar_ctb_rightTextVisible) { //设置右文字可见性
                getVisible(array, rightText, attr);
            } else if (attr == R.styleable.CustomTopBar_ctb_topBarBackground) { //设置topbar背景颜色
                // A resolved color replaces the #5dd398 set in iniView; Color.GREEN is only the
                // fallback.
                setBackgroundColor(array.getColor(attr, Color.GREEN));
            }

        }
        // Returns the TypedArray to the system pool, so it must not be read after this call.
        array.recycle();
    }

    /**
     * A false value, or a missing one, sets GONE rather than INVISIBLE, so the hidden child gives
     * up its space.
     */
    private void getVisible(TypedArray array, View view, int attr) {
        boolean isVisible = array.getBoolean(attr, false);
        if (isVisible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    private void setVisible(View view, boolean isVisible) {//设置是否可见
        if (isVisible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * null restores the default, which finishes the Activity only when the view's Context is
     * itself an Activity; with any other Context the click does nothing.
     */
    public void setLeftImageOnClickListener(OnClickListener mOnclickLister) {//自定义左图片点击事件
        if (mOnclickLister != null) {
            leftImage.setOnClickListener(mOnclickLister);
        } else {
            leftImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }

    }

    /**
     * A null listener is ignored here and in the two right-side setters, so these methods cannot
     * clear an existing listener.
     */
    public void setLeftTextOnClickListener(OnClickListener mOnclickLister) {//自定义左文字点击事件
        if (mOnclickLister != null) {
            leftText.setOnClickListener(mOnclickLister);
        }
    }

    public void setRightImageOnClickListener(OnClickListener mOnclickLister) {//自定义右图片点击事件
        if (mOnclickLister != null) {
            rightImage.setOnClickListener(mOnclickLister);
        }
    }

    public void setRightTextOnClickListener(OnClickListener mOnclickLister) {//自定义右文字点击事件
        if (mOnclickLister != null) {
            rightText.setOnClickListener(mOnclickLister);
        }
    }

    /**
     * Overwrites any listeners set earlier on the four side children, including the default
     * left-image finish; midText is not included.
     */
    public void addViewClickListener(OnCustomClickListener mOnclickLister) {
        leftText.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        customClickListener = mOnclickLister;
    }

    @Override
    public void onClick(View v) {
        // Callers tell the children apart by v.getId() or by comparing v with the views returned
        // by the getters.
        customClickListener.onClickListener(v);
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getMidTextView() {
        return midText;
    }

    /**
     * Null is ignored, so the current text stays, while an empty string clears it.
     */
    public void setLeftText(String text) {
        if (text != null) {
            leftText.setText(text);
        }
    }

    public void setMidText(String text) {
        if (text != null) {
            midText.setText(text);
        }
    }

    public void setRightText(String text) {
        if (text != null) {
            rightText.setText(text);
        }
    }

    /**
     * The int is passed straight to setTextColor as an ARGB color value, so a color resource has
     * to be resolved to its value first.
     */
    public void setLeftTextColor(int colorId) {
        leftText.setTextColor(colorId);
    }

    public void setMidTextColor(int colorId) {
        midText.setTextColor(colorId);
    }

    public void setRightTextColor(int colorId) {
        rightText.setTextColor(colorId);
    }

    public void setTopBarBackground(int colorId) {
        setBackgroundColor(colorId);
    }

    /**
     * setVisible maps false to GONE, the same as the XML visibility attributes.
     */
    public void setLeftImageVisible(boolean enable) {
        setVisible(leftImage, enable);
    }

    public void setLeftTextVisible(boolean enable) {
        setVisible(leftText, enable);
    }

    public void setRifhtImageVisible(boolean enable) {
        setVisible(rightImage, enable);
    }

    public void setRightTextVisible(boolean enable) {
        setVisible(rightText, enable);
    }

    /**
     * Example: 16sp at a scaled density of 2 gives 32.0f, which the attribute fallbacks cast to
     * int.
     */
    private float sp2px(Context context, float spval) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spval, context.getResources().getDisplayMetrics());
    }

    private float dp2px(Context context, float dpval) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpval, context.getResources().getDisplayMetrics());
    }

    /**
     * Uses density directly and adds 0.5 for rounding; for example, density 2.0 and 16 dp give
     * 32.5.
     */
    private float dp2px(Context context, int dpval) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (scale * dpval + 0.5);
    }


    /**
     * One callback for the four side children, receiving the clicked view.
     */
    public interface OnCustomClickListener {
        void onClickListener(View v);
    }
}
