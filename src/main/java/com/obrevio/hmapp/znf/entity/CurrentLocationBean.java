/*
 * Pairs a display string with an AMap location object. The two are set independently, so nothing
 * keeps locationStr in step with loc.
 */
package com.obrevio.hmapp.znf.entity;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;

public class CurrentLocationBean implements Serializable {


    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    private String locationStr;

    public AMapLocation getLoc() {
        return loc;
    }

    public void setLoc(AMapLocation loc) {
        this.loc = loc;
    }

    private AMapLocation loc;
}
