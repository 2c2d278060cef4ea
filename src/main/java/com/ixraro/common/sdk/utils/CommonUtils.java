/*
 * Collects small helpers that the SDK calls for app, device, network and screen details, for
 * opening urls and for ending the process. Most delegate to SystemUtils, DeviceInfo or
 * StreamUtils; the ones that read the package manager log failures and return 0 or "" instead of
 * throwing.
 */
package com.ixraro.common.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixraro.common.basesdk.httptools.util.StreamUtils;
import com.ixraro.common.basesdk.mbi.util.DeviceInfo;
import com.ixraro.common.basesdk.mbi.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具类
 */
public class CommonUtils {
    /**
     * Sent as the "tag" request header and in the login result: the common SDK's version, the same
     * fixed value ConfigImpl.getCommonSdkVersion gives.
     */
    private static final String SDK_TAG = "1.4.5";

    /**
     * The Google Play app's package, used to send store links to it first.
     */
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    public static String getTag() {
        return SDK_TAG;
    }

    /**
     * Reads the whole stream and closes it; line breaks are dropped (StreamUtils.readStream).
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        return StreamUtils.readStream(inputStream);
    }

    public static String getAppVersionName(Context context) {
        return SystemUtils.getAppVersionName(context);
    }

    /**
     * @return 应用的versionCode，获取失败返回0
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Read through the deprecated int field, hence the warning suppression.
            return pi.versionCode;
        } catch (Exception e) {
            CommonLog.e(e);
            return 0;
        }
    }

    /**
     * @return 应用名称，获取失败返回空字符串
     */
    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // loadLabel resolves the label whether the manifest gives a string resource or plain
            // text.
            return context.getApplicationInfo().loadLabel(pm).toString();
        } catch (Exception e) {
            CommonLog.e(e);
            return "";
        }
    }

    public static String getDeviceLanguage() {
        return SystemUtils.getDeviceLanguage();
    }

    /**
     * The same check HttpClient makes before each request: an active network that is available.
     */
    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }

    /**
     * @return 例如：WIFI、LTE、MOBILE；无网络返回空字符串
     */
    public static String getNetworkType(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    /**
     * Ends the whole app process, as PrivacyNoticeDialog does on "Exit".
     */
    public static void killMyProcess() {
        // Kills the current process by its own pid; System.exit(0) follows in case that call
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Opens the url in the Google Play app, or in any app that takes it when Play is missing.
     */
    public static void goGooglePlayStore(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        // When Play is missing, nothing resolves the intent, so the package filter is cleared and
        // any app that handles the url may open it.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        startActivity(activity, intent);
    }

    /**
     * Opens the url in the system browser.
     */
    public static void goSystemWeb(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits the choice to apps that can open links from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(activity, intent);
    }

    private static void startActivity(Activity activity, Intent intent) {
        // A missing app for the intent, or a refused start, throws here; it is logged with the url
        // and the call returns normally.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            CommonLog.e("open " + intent.getData() + " failed: " + e);
        }
    }

    /**
     * dp to px, rounded: 260dp at density 2.0 gives 520.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value: 10dp at density 1.5 is 15.5,
        // giving 16 instead of 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the full screen width in px, system bars included
     */
    public static int getRealWidth(WindowManager windowManager) {
        return getRealMetrics(windowManager).widthPixels;
    }

    public static int getRealHeight(WindowManager windowManager) {
        return getRealMetrics(windowManager).heightPixels;
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics getRealMetrics(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        // Read from the default display of the given window manager, so the value is the physical
        // display's, not the window's.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
