/*
 * Labeled numeric input row: a title, an edit text filtered by CashierInputFilter and an optional
 * delete icon, configured from XML attributes. Each text change is parsed to a double and passed
 * to an OnNumberChangedListener, except when setContent turns the callback off for its own
 * setText. The flag mIsCallbackChangeListener is shared by setContent and the text watcher, which
 * sets it back to true at the end of afterTextChanged.
 */
package com.obrevio.hmapp.jxc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;

public class JxcHandyNumberInputView extends LinearLayout {

    private OnNumberChangedListener mOnNumberChangedListener;
    private String titleText;
    private boolean mShowDelete;
    private TextView tv_title;
    private EditText et_content;
    private ImageView iv_delete;

    /**
     * True lets the next text change reach the listener; setContent may set it false for one
     * change only.
     */
    private boolean mIsCallbackChangeListener = true;

    // 数字输入框输入值变化监听器，用来在输入值发生变化后回调通知
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mOnNumberChangedListener != null && mIsCallbackChangeListener) {
                String content = editable.toString().trim();
                // Empty or whitespace-only text reports 0.
                if (content.isEmpty()) {
                    mOnNumberChangedListener.numberChanged(JxcHandyNumberInputView.this, 0);
                } else {
                    double result;
                    try {
                        // Unparseable text, e.g. a lone ".", reports 0 instead of throwing.
                        result = Double.valueOf(content);
                    } catch (Exception e) {
                        mOnNumberChangedListener.numberChanged(JxcHandyNumberInputView.this, 0);
                        resetChangeListener();
                        return;
                    }
                    mOnNumberChangedListener.numberChanged(JxcHandyNumberInputView.this, result);
                }
            }

            // 默认不阻断回调监听器，需要初始化为true以免阻断再次触发
            resetChangeListener();
        }
    };

    public JxcHandyNumberInputView(Context context) {
        this(context, null);
    }

    public JxcHandyNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jxc_view_handy_number_input, this);
        TypedArray ty = getContext().obtainStyledAttributes(attrs, R.styleable.JxcHandyNumberInputView);
        titleText = ty.getString(R.styleable.JxcHandyNumberInputView_jxc_hni_title_text);
        mShowDelete = ty.getBoolean(R.styleable.JxcHandyNumberInputView_jxc_hni_show_delete, false);
        ty.recycle();
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_handy_number_input_title);
        et_content = (EditText) findViewById(R.id.et_handy_number_input_content);
        iv_delete = (ImageView) findViewById(R.id.iv_handy_number_input_delete);

        setTitle(titleText);
        showDeleteButton(mShowDelete);
        et_content.addTextChangedListener(mTextWatcher);

        // These filters also apply to text set by setContent, since TextView runs its filters on
        // setText.
        InputFilter[] filters = {new CashierInputFilter()};
        et_content.setFilters(filters);
    }

    public void setTitle(String title) {
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setContent(double num) {
        setContent(num, false);
    }

    public void setContent(double num, boolean isCallbackChangeListener) {
        // 先设置标志，使本次setText触发的回调按标志处理
        mIsCallbackChangeListener = isCallbackChangeListener;
        // setText calls the watcher before returning, so the flag governs exactly this change;
        // e.g. setContent(3) shows "3.0" with no callback, while setContent(3, true) shows "3.0"
        // and reports 3.0.
        et_content.setText(String.valueOf(num));
    }

    public void showDeleteButton(boolean showDeleteButton) {
        // Only toggles the icon's visibility; GONE also gives its space back to the row.
        iv_delete.setVisibility(showDeleteButton ? VISIBLE : GONE);
    }

    public double getContent() {
        String result = et_content.getText().toString();
        double num = 0;
        // Empty or unparseable text yields 0, the same value the watcher reports for it.
        if (!result.isEmpty()) {
            try {
                num = Double.valueOf(result);
            } catch (Exception ignored) {
            }
        }
        return num;
    }

    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.mOnNumberChangedListener = listener;
    }

    /**
     * Disabling clears both focus flags so taps cannot focus the field; enabling restores them and
     * requests focus at once.
     */
    public void setNoEdit(boolean isNoEdit){
        if (isNoEdit){
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
        }else {
            et_content.setFocusableInTouchMode(true);
            et_content.setFocusable(true);
            et_content.requestFocus();
        }
    }

    private void resetChangeListener() {
        mIsCallbackChangeListener = true;
    }

    public interface OnNumberChangedListener {
        void numberChanged(View view, double number);
    }
}
