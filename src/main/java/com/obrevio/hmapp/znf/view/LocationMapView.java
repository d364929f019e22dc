/*
 * Adds no behaviour to the AMap 2D MapView; its three constructors pass their arguments straight
 * to the matching MapView constructors so that XML inflation works.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps2d.MapView;

/**
 * AMap's 2D MapView as placed in the location screens' layouts.
 */
public class LocationMapView extends MapView {

    public LocationMapView(Context context) {
        super(context);
    }

    public LocationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
