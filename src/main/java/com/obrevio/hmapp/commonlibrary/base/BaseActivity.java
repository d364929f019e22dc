/*
 * Base for screens: it starts an activity from its class, optionally for a result, and runs
 * runtime-permission requests. The permission flow spans two calls: requestRunPermisssion stores
 * the listener and asks the system, and the system's reply in onRequestPermissionsResult goes to
 * that listener as onGranted or as onDenied with the refused names. showRequestPermisssionDialog
 * is the follow-up after a refusal.
 */
package com.obrevio.hmapp.commonlibrary.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类：按类跳转、运行时权限申请
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Marks the request as this class's own, so replies with other request codes get no listener
     * callback here.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x7101;

    /**
     * Only the latest listener is kept: a second request before the first reply replaces it, and
     * it is not cleared after it is called.
     */
    private PermissionListener mPermissionListener;

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 申请权限：都已授予时直接 onGranted，否则申请未授予的那些，结果在 onRequestPermissionsResult 中回调
     */
    public void requestRunPermisssion(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        // An empty array, or one whose permissions are all held already, calls onGranted at once
        // with no system dialog.
        if (notGranted.isEmpty()) {
            listener.onGranted();
        } else {
            // Example: asked for camera and location with camera already held, only location goes
            // to the system.
            ActivityCompat.requestPermissions(this, notGranted.toArray(new String[notGranted.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && mPermissionListener != null) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty result array, as when the request is interrupted, counts as a denial and
            // reports an empty list.
            if (grantResults.length > 0 && denied.isEmpty()) {
                mPermissionListener.onGranted();
            } else {
                mPermissionListener.onDenied(denied);
            }
        }
    }

    /**
     * 权限被拒绝后的提示，可去系统设置中打开
     */
    public void showRequestPermisssionDialog(String message) {
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI of this app picks its own details page in system
                        // settings.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
