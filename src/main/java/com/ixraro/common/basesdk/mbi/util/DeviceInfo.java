/*
 * Reads the device's connectivity and carrier state from system services, turning a missing
 * service or network into null, an empty string or false instead of an exception.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取设备网络信息
 */
public class DeviceInfo {

    /**
     * 获取当前网络
     *
     * @return 当前网络，不可取时返回null
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context is treated as no network, so both public network methods then give "" or
        // false.
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 获取运营商名称 表示：carrier
     *
     * @return 运营商名称，获取失败返回空字符串
     */
    public static String getCarrier(Context context) {
        // The context must be non-null here, unlike in the network methods.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return carrier == null ? "" : carrier;
    }

    /**
     * 获取网络类型 表示：network
     *
     * @return 例如：WIFI、LTE、MOBILE；无网络返回空字符串
     */
    public static String getNetworkType(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        // A network that is active but not available counts as none, the same rule
        // isNetworkAvailable applies.
        if (netInfo == null || !netInfo.isAvailable()) {
            return "";
        }
        switch (netInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                // 移动网络给出子类型名称，如LTE
                return TextUtils.isEmpty(netInfo.getSubtypeName()) ? "MOBILE" : netInfo.getSubtypeName();
            default:
                // Other types, such as Ethernet, fall back to the system's name for the type.
                return netInfo.getTypeName();
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && netInfo.isAvailable();
    }
}
