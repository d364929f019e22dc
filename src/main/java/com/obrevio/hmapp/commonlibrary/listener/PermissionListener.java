/*
 * Receives the outcome of BaseActivity's permission request.
 */
package com.obrevio.hmapp.commonlibrary.listener;

import java.util.List;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {

    void onGranted();

    /**
     * The list may be empty when the system returned no results.
     */
    void onDenied(List<String> deniedPermissions);
}
