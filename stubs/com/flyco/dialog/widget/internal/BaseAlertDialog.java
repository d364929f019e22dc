// Stand-in for FlycoDialog's com.flyco.dialog.widget.internal.BaseAlertDialog: title, content and up to three buttons.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected String mTitle = "温馨提示";
    protected boolean mIsTitleShow = true;
    protected int mTitleTextColor = Color.parseColor("#222222");
    protected String mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected float mContentTextSize = 17;
    protected int mBtnNum = 2;
    protected String mBtnLeftText = "取消";
    protected String mBtnRightText = "确定";
    protected String mBtnMiddleText = "继续";
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected LinearLayout mLlBtns;

    public BaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(3));
        root.setBackground(bg);
        root.setMinimumWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.88f));
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvTitle.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        root.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setTextColor(Color.parseColor("#383838"));
        mTvContent.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        root.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlBtns = new LinearLayout(mContext);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mLlBtns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mLlBtns.removeAllViews();
        if (mBtnNum == 1) {
            addButton(mBtnMiddleText, MIDDLE);
        } else if (mBtnNum == 2) {
            addButton(mBtnLeftText, LEFT);
            addButton(mBtnRightText, RIGHT);
        } else {
            addButton(mBtnLeftText, LEFT);
            addButton(mBtnMiddleText, MIDDLE);
            addButton(mBtnRightText, RIGHT);
        }
    }

    private static final int LEFT = 0, MIDDLE = 1, RIGHT = 2;

    private void addButton(String text, final int slot) {
        TextView btn = new TextView(mContext);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btn.setTextColor(Color.parseColor("#8BC34A"));
        btn.setPadding(dp2px(10), dp2px(12), dp2px(10), dp2px(12));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after show() still applies.
                OnBtnClickL l = slot == LEFT ? mOnBtnLeftClickL : slot == MIDDLE ? mOnBtnMiddleClickL : mOnBtnRightClickL;
                if (l != null) {
                    l.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        mLlBtns.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextSize(float contentTextSize_SP) {
        mContentTextSize = contentTextSize_SP;
        return (T) this;
    }

    /** 1 to 3 buttons. */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // A count outside 1 to 3 is silently ignored here, whereas the library throws an
        // IllegalStateException.
        if (btnNum >= 1 && btnNum <= 3) {
            mBtnNum = btnNum;
        }
        return (T) this;
    }

    /** One text: the middle (single) button; two: left, right; three: left, right, middle. */
    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length == 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
        } else if (btnTexts.length == 3) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            mBtnMiddleText = btnTexts[2];
        }
        return (T) this;
    }

    /** Same order as btnText. A button without a listener dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length == 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
        } else if (onBtnClickLs.length == 3) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            mOnBtnMiddleClickL = onBtnClickLs[2];
        }
    }
}
