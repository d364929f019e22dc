package com.obrevio.hmapp.res;

import com.obrevio.hmapp.R;

/**
 * R.styleable under the name the custom views read (attributes in res/values/znf_views.xml).
 */
public final class Styleables {

    /** 0: praise_item_color, 1: praise_item_selector_color. */
    public static final int[] PraiseListView = R.styleable.PraiseListView;
    /** 0: expand_show_lines. */
    public static final int[] ExpandTextView = R.styleable.ExpandTextView;

    private Styleables() {
    }
}
