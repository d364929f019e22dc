/*
 * Reports whether the storage-write or camera permission is still missing for the given context.
 */
package com.obrevio.hmapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 作用：判断是否启用相关权限工具类
 */
public class PermissionUtil {

    /** 是否未获得存储权限 */

    public static boolean judgeStorage(Context context){
        // The result is inverted: true means the permission is missing, false means it is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /** 是否未获得相机权限 */

    public static boolean judgeCamera(Context context){
        // Same inverted sense as judgeStorage, for the camera.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }
}
