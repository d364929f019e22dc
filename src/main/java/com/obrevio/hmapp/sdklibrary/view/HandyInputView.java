/*
 * Form row with a left label, a central EditText, an optional required marker, a right icon, a
 * right arrow and top and bottom divider lines, inflated from input_view_handy. The constructor
 * copies every hiv_ attribute into fields and recycles the TypedArray. initView then looks up the
 * children and pushes each field through the matching public setter, so XML and code configure the
 * row the same way. Clicks on the EditText are forwarded to the row's own click handling unless
 * setCenterTextOnClick replaces them. The one-argument setCenterText changes the text without
 * notifying the watcher stored by addTextChangedListener.
 */
package com.obrevio.hmapp.sdklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.sdklibrary.R;

import org.xutils.common.util.DensityUtil;

/** * 输入框自定义控件 */
public class HandyInputView extends RelativeLayout {
    private TextView tv_text_left;
    private EditText et_centerText;
    private ImageView iv_arrow;
    private View view_line_top;
    private View view_line_bottom;
    private ImageView iv_must_input;
    private RelativeLayout rl_content;
    private ImageView iv_right_icon;
    private String leftText;
    private String centerTextHint;
    private String textCenterText;
    private boolean enterTextNoEdit;
    private boolean hideTopLine;
    private boolean hideBottomLine;
    private boolean showRightArrow;
    private boolean showMustInputView;
    private boolean requestFocus;
    private boolean centerTextLeftAline;
    private String centerTextInputType;
    private int centerTextMaxLength;
    /**
     * Only the latest watcher passed to addTextChangedListener is stored here; earlier ones stay
     * attached to the EditText, and setCenterText does not detach them.
     */
    private TextWatcher mTextWatcher;

    public HandyInputView(Context context) {
        this(context, null);
    }

    public HandyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.input_view_handy, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HandyInputView);
        leftText = typedArray.getString(R.styleable.HandyInputView_hiv_left_text);
        centerTextHint = typedArray.getString(R.styleable.HandyInputView_hiv_center_text_hint);
        textCenterText = typedArray.getString(R.styleable.HandyInputView_hiv_center_text);
        enterTextNoEdit = typedArray.getBoolean(R.styleable.HandyInputView_hiv_not_edit_center_text, false);
        hideTopLine = typedArray.getBoolean(R.styleable.HandyInputView_hiv_hide_top_line, false);
        hideBottomLine = typedArray.getBoolean(R.styleable.HandyInputView_hiv_hide_bottom_line, false);
        showRightArrow = typedArray.getBoolean(R.styleable.HandyInputView_hiv_show_right_arrow, false);
        showMustInputView = typedArray.getBoolean(R.styleable.HandyInputView_hiv_show_must_input_view, false);
        requestFocus = typedArray.getBoolean(R.styleable.HandyInputView_hiv_requestFocus, false);
        centerTextLeftAline = typedArray.getBoolean(R.styleable.HandyInputView_hiv_center_text_left_aline, false);
        centerTextInputType = typedArray.getString(R.styleable.HandyInputView_hiv_center_text_input_type);
        // The default is Integer.MAX_VALUE, so the LengthFilter limits nothing unless the
        // attribute is set.
        centerTextMaxLength = typedArray.getInteger(R.styleable.HandyInputView_hiv_center_text_max_length, 0x7fffffff);
        // All values are copied into fields before this, because the TypedArray cannot be read
        // after recycle.
        typedArray.recycle();
        initView();
    }

    private void initView() {

        iv_must_input = (ImageView) findViewById(R.id.iv_handy_must_input);
        iv_right_icon = (ImageView) findViewById(R.id.iv_handy_right_icon);
        iv_arrow = (ImageView) findViewById(R.id.iv_handy_input_arrow);
        view_line_top = (View) findViewById(R.id.view_handy_input_line_top);
        view_line_bottom = (View) findViewById(R.id.view_handy_input_line_bottom);
        tv_text_left = (TextView) findViewById(R.id.tv_handy_input_text_left);
        et_centerText = (EditText) findViewById(R.id.et_handy_input_edittext);
        rl_content = (RelativeLayout) findViewById(R.id.rl_handy_input_content);
        setLeftText(leftText);
        setCenterText(textCenterText);
        setCenterTextNoEdit(enterTextNoEdit);
        setHideBottomLine(hideBottomLine);
        setHideTopLine(hideTopLine);
        setHintText(centerTextHint);
        // A hidden arrow uses INVISIBLE and keeps its space, whereas the hidden required marker
        // uses GONE.
        setRightArrowVisibility(showRightArrow ? View.VISIBLE : View.INVISIBLE);
        setMustInputViewVisibility(showMustInputView ? View.VISIBLE : View.GONE);
        // Runs after setCenterTextNoEdit and reads the same enterTextNoEdit field, so non-editable
        // rows are left as that call set them.
        setFocus(requestFocus);
        // Text is right-aligned unless hiv_center_text_left_aline is true.
        setCenterTextAline(centerTextLeftAline ? Gravity.LEFT : Gravity.RIGHT);
        setCenterTextInputType(centerTextInputType);
        setCenterTextMaxLength(centerTextMaxLength);
        fixOnClick();
    }

    private void fixOnClick() {
        et_centerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText handles its own clicks, so this passes them on to the row's
                // OnClickListener.
                performClick();
            }
        });
    }

    //    * 默认点击edittext能获取焦点
    public void setFocus(boolean isfocus) {
        // Only editable rows are changed; non-editable rows keep the focus settings from
        // setCenterTextNoEdit.
        if (!enterTextNoEdit) {
            et_centerText.setFocusableInTouchMode(true);
            if (!isfocus) {
                // Turns touch focus off until the first touch: the listener turns it back on and
                // returns false, so the EditText still handles that same touch.
                et_centerText.setFocusableInTouchMode(false);
                et_centerText.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        et_centerText.setFocusableInTouchMode(true);
                        return false;
                    }
                });
            }
        }
    }

    private void setMustInputViewVisibility(int visibility) {
        iv_must_input.setVisibility(visibility);
    }

    public void setRightIcon(int resourceId, OnClickListener onClickListener) {

        // -1 means no icon; the 42 passed to DensityUtil.a sets a right margin on the text to leave room
        // for the icon.
        if (resourceId != -1) {
            LayoutParams params = new LayoutParams(et_centerText.getLayoutParams());
            // Example: on a screen with density 2 the right margin is 84 px.
            params.setMargins(0, 0, DensityUtil.dip2px(42.0F), 0);
            et_centerText.setLayoutParams(params);
            iv_right_icon.setVisibility(View.VISIBLE);
            iv_right_icon.setImageResource(resourceId);
            // A null listener leaves any earlier icon listener in place.
            if (onClickListener != null) {
                iv_right_icon.setOnClickListener(onClickListener);
            }

        }
    }

    public void setRightIconVisibility(int visibility) {
        iv_right_icon.setVisibility(visibility);
    }

    public void setRightArrowVisibility(int visibility) {
        iv_arrow.setVisibility(visibility);
    }

    public Editable getInputCenterText() {
        // Returns the EditText's live Editable; call toString() to keep a snapshot.
        return et_centerText.getText();
    }

    public void setCenterTextOnClick(OnClickListener onClickListener) {
        // Replaces the forwarding listener from fixOnClick, so taps on the field no longer reach
        // the row's own click handler.
        et_centerText.setOnClickListener(onClickListener);
    }

    public void setLeftText(String text) {
        // Null or empty text becomes an empty string.
        tv_text_left.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setCenterText(String text) {
        setCenterText(text, false);
    }

    /**
     * With false, the stored watcher is detached around setText and does not see the change; with
     * true, it stays attached and fires.
     */
    public void setCenterText(String text, boolean removeWatcher) {
        //避免自动调用的时候重新监听
        if (!removeWatcher) {
            if (mTextWatcher != null) {
                et_centerText.removeTextChangedListener(mTextWatcher);
            }
        }
        et_centerText.setText(TextUtils.isEmpty(text) ? "" : text);
        //避免自动调用的时候重新监听
        if (!removeWatcher) {
            if (mTextWatcher != null) {
                et_centerText.addTextChangedListener(mTextWatcher);

            }
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        et_centerText.addTextChangedListener(watcher);
        // Stored after it is attached so that setCenterText can detach it and attach it again.
        mTextWatcher = watcher;
    }

    /**
     * true makes the field non-focusable so it cannot be typed into; false makes it focusable
     * again and requests focus, which initView does for editable rows.
     */
    public void setCenterTextNoEdit(boolean isEdit) {
        if (isEdit) {
            et_centerText.setFocusable(false);
            et_centerText.setFocusableInTouchMode(false);
        } else {
            et_centerText.setFocusableInTouchMode(true);
            et_centerText.setFocusable(true);
            et_centerText.requestFocus();
        }

    }

    /**
     * true disables both the field and this row; false enables both.
     */
    public void setCenterTextNoEnable(boolean isEnble) {
        if (isEnble) {
            et_centerText.setEnabled(false);
            setEnabled(false);
        } else {
            et_centerText.setEnabled(true);
            setEnabled(true);
        }

    }

    public void setHideBottomLine(boolean hindeLine) {
        // Hiding uses GONE, so the line's height is removed from the layout.
        view_line_bottom.setVisibility(hindeLine ? View.GONE : View.VISIBLE);
    }

    public void setHideTopLine(boolean hindeLine) {
        view_line_top.setVisibility(hindeLine ? View.GONE : View.VISIBLE);
    }

    public void setHintText(String hint_text) {
        et_centerText.setHint(TextUtils.isEmpty(hint_text) ? "" : hint_text);
    }

    public void setCenterTextAline(int gravity) {
        // Takes Gravity constants; initView passes LEFT or RIGHT.
        et_centerText.setGravity(gravity);
    }

    /*
       *  1:文字输入类型
          2： 数字键盘输入类型
          4： 密码输入类型
          5： 电话号码输入类型
     */
    public void setCenterTextInputType(String inputType) {
        // Codes 1, 2, 4 and 5 select the input types listed above; any other string changes no
        // input type but still reaches setSingleLine(false).
        if (inputType != null) {
            if (inputType.equals("4")) {
                et_centerText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            if (inputType.equals("5")) {
                et_centerText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if (inputType.equals("1")) {
                et_centerText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (inputType.equals("2")) {
                et_centerText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            et_centerText.setSingleLine(false);
            // On TextView, setSingleLine(false) clears the transformation method, so the password
            // mask is set again after it.
            if (inputType.equals("4")) {
                et_centerText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    public void setCenterTextMaxLength(int maxLength) {
        // Replaces all existing filters with one LengthFilter; for example, 11 caps input at 11
        // characters.
        et_centerText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setCenterInputPhoneType() {
        // Same input type as code 5, but without the setSingleLine(false) step.
        et_centerText.setInputType(InputType.TYPE_CLASS_PHONE);

    }


}
