/*
 * Placeholder for empty search results: it inflates the shared empty layout into itself and shows
 * a hint text with an icon above it, both read from the jxc_emptyView XML attributes.
 */
package com.obrevio.hmapp.jxc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevio.hmapp.jxc.R;

public class EmptySearchView extends FrameLayout {

    private final int icon;
    private final String hint;
    private Context context;
    private TextView tv_empty;

    /**
     * Context.getDrawable(int), used in initView, needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmptySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.jxc_empty_view_layout, this);
        TypedArray ty = getContext().obtainStyledAttributes(attrs, R.styleable.jxc_emptyView);
        hint = ty.getString(R.styleable.jxc_emptyView_jxc_empty_view_hint);
        // Without an icon attribute the search-specific empty image is used; a missing hint
        // attribute gives null, which the TextView shows as empty.
        icon = ty.getResourceId(R.styleable.jxc_emptyView_jxc_empty_view_icon, R.mipmap.jxc_bg_empty_search);
        ty.recycle();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        tv_empty = (TextView) findViewById(R.id.tv_empty_view);
        Drawable image = context.getDrawable(icon);
        // Bounds are set to the minimum size because setCompoundDrawables draws with the
        // drawable's own bounds.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        tv_empty.setCompoundDrawables(null, image, null, null);
        tv_empty.setText(hint);
    }
}
