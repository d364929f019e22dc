/*
 * Pairs an AMapLocation fix with a text form of the location; both start as null and are set and
 * read through plain accessors.
 */
package com.obrevio.hmapp.entity;

import com.amap.api.location.AMapLocation;

public class CurrentLocationBean {

    private AMapLocation loc;

    private String locationStr;

    public AMapLocation getLoc() {
        return this.loc;
    }

    public void setLoc(AMapLocation loc2) {
        this.loc = loc2;
    }

    public String getLocationStr() {
        return this.locationStr;
    }

    public void setLocationStr(String str) {
        this.locationStr = str;
    }
}
