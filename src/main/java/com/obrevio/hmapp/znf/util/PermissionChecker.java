/*
 * Reports whether the app currently lacks one of four permissions. Each method returns true when
 * the permission is not granted, so true means the caller still has to request it. Nothing here
 * requests a permission.
 */
package com.obrevio.hmapp.znf.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    public static boolean lacksWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED;
    }

    public static boolean lacksCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PERMISSION_GRANTED;
    }

    public static boolean lacksPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED;
    }

    public static boolean lacksLocationPermission(Context context) {
        // Only fine location is checked, so a coarse-only grant still returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED;
    }

    /**
     * Forwards to lacksWriteStoragePermission. Only write access to external storage is checked,
     * not read access.
     */
    public static boolean needsStoragePermission(Context context) { return lacksWriteStoragePermission(context); }
}
