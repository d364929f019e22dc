/*
 * Compound row widget that inflates a fixed layout into itself, then exposes setters for its label
 * text, its tag image (by URL or by resource id) and the checked state of its radio button.
 */
package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.ImageLoader2;

public class CheckedView extends LinearLayout {
    private RadioButton radioButton;
    private ImageView tagImageView;
    private TextView tabTextView;

    public CheckedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends in initView, so the three child fields are set before any setter
        // can run.
        initView(context);
    }

    public CheckedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public CheckedView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_tabmyfragment_diaog, this, true);
        radioButton = (RadioButton) findViewById(R.id.rb_item_taskSelection);
        tagImageView = (ImageView) findViewById(R.id.iv_item_tagMyFragment);
        tabTextView = (TextView) findViewById(R.id.tv_item_tabMyFragment);
    }

    public void setText(CharSequence charSequence) {
        tabTextView.setText(charSequence);
    }

    public void setImgeView(String TagUrl) {
        // Loads the image from the URL through ImageLoader2 with no placeholder shown while
        // loading.
        ImageLoader2.loadUrlImageNoPlaceholder(TagUrl, tagImageView);
    }
    public void setImgeView2(int res_id) {
        tagImageView.setImageResource(res_id);
    }

    public void setStateChecked(boolean isChecked) {
        radioButton.setChecked(isChecked);
    }
}
