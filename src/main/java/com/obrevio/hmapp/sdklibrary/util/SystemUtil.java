/*
 * Reads device and app facts: the brand, model and OS release from Build, the app's versionCode
 * from PackageManager, and a local IPv4 address found by walking the network interfaces.
 */
package com.obrevio.hmapp.sdklibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备与应用信息
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用的 versionCode
     */
    public static int getLocalVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details. If NameNotFoundException is thrown, the
            // method returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 本机的第一个非回环 IPv4 地址，没有时为空串
     */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; the null
            // check ends the loop in that case.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Interfaces and addresses are walked in the order the system lists them, and
                    // the first non-loopback IPv4 address found is returned. IPv6 addresses are
                    // skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a matching address, or when the walk throws an exception.
        return "";
    }
}
