/*
 * Edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. It registers itself as its own focus and text listener;
 * both kinds of change recompute the icon through setClearIconVisible and are forwarded to
 * optional public callbacks. A view keeps a single focus listener, so calling
 * setOnFocusChangeListener from outside stops the icon logic.
 */
package com.obrevio.hmapp.jxc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.obrevio.hmapp.jxc.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable mClearDrawable;
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Takes the right-hand drawable from XML if one was given, otherwise the built-in delete
        // icon; bounds are set because setCompoundDrawables draws with the drawable's existing
        // bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources()
                    .getDrawable(R.mipmap.ic_delete);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // Starts hidden, so the icon appears only once focus arrives with text present.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The tap counts only between the left edge of the right drawable and the right
                // padding; e.g. width 300, right padding 10 and total right padding 58 accept x
                // strictly between 242 and 290.
                boolean touchable = event.getX() > (getWidth()  - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon while focused, and
                    // afterTextChanged, which reports length 0.
                    this.setText("");
                }
            }
        }

        // The event still reaches the superclass, so normal cursor and focus handling run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        View update = (View) getParent() ;

        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (OnEditTextStateChange != null){
            OnEditTextStateChange.onEidtStateChange(hasFoucs);
        }
    }


    protected void setClearIconVisible(boolean visible) {
        // Replaces only the right drawable and keeps the left, top and bottom ones.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignored without focus, since the icon stays hidden until focus returns.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && onEditTextTextChang != null){
            onEditTextTextChang.onEditTextChang(editable.length());
        }
    }


    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private boolean hasFoucs;

    public ClearEditText.OnEditTextStateChange OnEditTextStateChange;

    public ClearEditText.OnEditTextTextChang onEditTextTextChang;

    public void setOnEditTextStateChange(ClearEditText.OnEditTextStateChange onEditTextStateChange) {
        OnEditTextStateChange = onEditTextStateChange;
    }

    public void setOnEditTextTextChang(ClearEditText.OnEditTextTextChang onEditTextTextChang) {
        this.onEditTextTextChang = onEditTextTextChang;
    }

    public interface OnEditTextStateChange{
        void onEidtStateChange(boolean hasFocus);
    }

    public interface OnEditTextTextChang{
        void onEditTextChang(int ed_length);
    }

}
