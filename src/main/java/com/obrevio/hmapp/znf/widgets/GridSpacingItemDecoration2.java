package com.obrevio.hmapp.znf.widgets;

import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

/**
 * Even spacing between the cells of a grid: the shared layer's GridSpacingItemDecoration under the name the
 * invoice product search uses.
 */
public class GridSpacingItemDecoration2 extends GridSpacingItemDecoration {

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
