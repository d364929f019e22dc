/*
 * Display-only row with a title and a content text with hint, optionally with a right arrow, all
 * first set from XML attributes in the constructor and changeable later through the setters.
 */
package com.obrevio.hmapp.jxc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;

public class JxcHandyTextShowView extends LinearLayout {

    private String titleText;
    private String contentHint;
    private String contentText;
    private boolean showRightArrow;

    private TextView tv_title;
    private TextView tv_content;

    public JxcHandyTextShowView(Context context) {
        this(context, null);
    }

    public JxcHandyTextShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jxc_view_handy_text_show, this);
        TypedArray ty = getContext().obtainStyledAttributes(attrs, R.styleable.JxcHandyTextShowView);
        contentHint = ty.getString(R.styleable.JxcHandyTextShowView_jxc_hts_content_hint);
        titleText = ty.getString(R.styleable.JxcHandyTextShowView_jxc_hts_title_text);
        contentText = ty.getString(R.styleable.JxcHandyTextShowView_jxc_hts_content_text);
        // The arrow stays off unless the attribute is set to true.
        showRightArrow = ty.getBoolean(R.styleable.JxcHandyTextShowView_jxc_hts_show_right_arrow, false);
        ty.recycle();
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_handy_text_show_title);
        tv_content = (TextView) findViewById(R.id.tv_handy_text_show_content);

        // XML values go through the same setters as later calls, so they get the same empty-string
        // handling.
        setTitleText(titleText);
        setContentHint(contentHint);
        setContentText(contentText);
        showRightArrow(showRightArrow);
    }

    public void setTitleText(String text) {
        // Null or empty text becomes an empty string; the hint and content setters follow the same
        // rule.
        tv_title.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setContentHint(String hint) {
        tv_content.setHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public void setContentText(String text) {
        tv_content.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void showRightArrow(boolean show) {
        if (show) {
            // Bounds at the drawable's minimum size are needed because setCompoundDrawables draws
            // with the bounds already on the drawable.
            Drawable arrow = getResources().getDrawable(R.mipmap.ic_handy_arrow_right);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            // All four compound drawables of the content view are replaced, so any left, top or
            // bottom drawable set elsewhere is removed whether the arrow is shown or hidden.
            tv_content.setCompoundDrawables(null, null, arrow, null);
        } else {
            tv_content.setCompoundDrawables(null, null, null, null);
        }
    }
}
