package com.obrevio.hmapp.styleable;

import com.obrevio.hmapp.R;

/**
 * R.styleable under the name the custom views read (attributes in res/values/znf_views.xml).
 */
public final class Styleables {

    /** 0: praise_item_color, 1: praise_item_selector_color. */
    public static final int[] PraiseListView = R.styleable.PraiseListView;
    /** 0: flow_vertical_spacing, 1: flow_horizontal_spacing. */
    public static final int[] FlowLayout = R.styleable.FlowLayout;

    private Styleables() {
    }
}
