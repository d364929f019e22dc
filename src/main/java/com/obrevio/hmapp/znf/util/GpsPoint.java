/*
 * Mutable WGS-84 coordinate pair. Each field has two getter/setter pairs, lat/latitude and
 * lng/longitude, that share storage, so a write through either name is seen by both. Fields start
 * at 0.0.
 */
package com.obrevio.hmapp.znf.util;

/**
 * GPS（WGS-84）坐标点
 */
public class GpsPoint {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLatitude(double latitude) {
        this.lat = latitude;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLongitude(double longitude) {
        this.lng = longitude;
    }
}
