/*
 * Holds app-wide static flags for map refresh and upload state, and converts an AMap location fix
 * to a map LatLng.
 */
package com.obrevio.hmapp.znf.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;

/**
 * 定位相关的共享状态与换算。
 */
public class LocationUtils {

    /** 用户主页（足迹地图）需要重新加载 */
    public static boolean needRefresh = false;
    public static boolean refreshRequired = false;

    /** 正在上传发布内容 */
    public static boolean uploading = false;
    public static boolean isUploading = false;

    public static LatLng toLatLng(AMapLocation location) {
        // Throws on a null location.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
