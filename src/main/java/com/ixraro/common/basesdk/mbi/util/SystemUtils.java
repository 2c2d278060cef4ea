/*
 * Gathers device and app facts for tracking parameters: identifiers, install time, app and system
 * versions, locale, boot time, time zone, memory, model, screen size and a root check. Every
 * method is static and the class keeps no state of its own, so calls can come in any order. Most
 * string getters turn a missing or empty value into an empty string, though getManufacturer and
 * getSystemVersion return the Build field as it is.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 获取系统设备Utils
 */

public class SystemUtils {


    /**
     * 获取系统设备的android_id
     *
     * @param context 上下文
     * @return android_id，获取失败返回空字符串
     */
    public static String getAndroidId(Context context) {

        ContentResolver contentResolver = context.getContentResolver();
        // A null or empty value from the settings provider becomes an empty string, so callers
        // never receive null.
        String androidId = Settings.System.getString(contentResolver, Settings.System.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * 获取应用初次安装时间 表示：appfirstlaunch
     *
     * @param context 上下文
     * @return 应用初次安装时间，例如：2012-01-01 12:00:00:097
     */
    public static String getAppInstallTime(Context context) {
        String time = "";
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).firstInstallTime;
            // Milliseconds follow a colon rather than a dot, as in 12:00:00:097, and the default
            // time zone applies.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd " +
                    "HH:mm:ss:SSS");
            time = simpleDateFormat.format(firstInstallTime);
            if (!TextUtils.isEmpty(time)) {
                return time;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty string, and the stack trace goes to standard error
            // rather than MbiLog.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用的版本号
     * @param context 上下文
     * @return 应用的版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        if (context == null) {
            MbiLog.e("context is null");
            return versionName;
        }
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest sets none; null and empty both return an
            // empty string.
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // Any failure is logged, and the empty string set at the start is returned.
            MbiLog.e(e);
        }
        return versionName;
    }

    /**
     * 获取系统设备语言 表示：locale
     *
     * @return 例如：zh-TW
     */
    public static String getDeviceLanguage() {
        // Traces: zh_CN becomes zh-CN, en_CN becomes en, zh_TW becomes zh-TW, and fr stays fr. The
        // zh_CN check must come before the _CN check, or zh_CN would shrink to zh.
        String locale = Locale.getDefault().toString();
        if (TextUtils.isEmpty(locale)) {
            locale = "en";
        } else if (locale.contains("zh_CN")) {
            locale = "zh-CN";
        } else if (locale.endsWith("_CN")) {
            locale = locale.replace("_CN", "");
        } else if (locale.contains("_")) {
            locale = locale.replace("_", "-");
        }

        return locale;
    }

    /**
     * 获取系统开机时间（格式：1323849600000）
     *
     * @return 开机时间
     */
    public static String getDeviceStartTime() {
        String startTimeStr = "";
        // Boot time is the current wall-clock time minus the milliseconds since boot, so changing
        // the device clock shifts it; now 1,000,000 with uptime 400,000 gives "600000".
        long systemStartTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        startTimeStr = systemStartTime + "";
        if (!TextUtils.isEmpty(startTimeStr)) {
            return startTimeStr;
        }
        return "";
    }

    /**
     * 获取系统时区 表示：timezone
     *
     * @return 西3区则返回：W3 ；东8区则返回：E8
     */
    public static String getDeviceTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Only the raw offset is used, so daylight saving is ignored, and integer division drops
        // half hours: +5:30 gives E5, and -3:30 gives W3.
        int offsetHours = (int) (tz.getRawOffset() / 3600000L);
        if (offsetHours >= 0) {
            return "E" + offsetHours;
        } else {
            return "W" + -offsetHours;
        }
    }

    /**
     * 获取内存大小（以MB为单位）
     */
    public static long getMemoryTotalMB() {
        // Integer division truncates: 3,900,000 KB gives 3808 MB, and a failed read gives 0.
        return getTotalMemoryKB() / 1024;
    }

    /**
     * 系统手机型号 表示:device
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        if (model == null) {
            model = "NAN";
        }
        return model;
    }

    /**
     * 系统设备制造商 表示:vendor
     *
     * @return 系统设备制造商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取系统设备固件版本信息 表示：baseband
     *
     * @return 系统设备固件版本信息
     */
    public static String getRadioVersion() {
        String radioVersion = Build.getRadioVersion();
        if (TextUtils.isEmpty(radioVersion)) {
            radioVersion = "";
        }
        return radioVersion;
    }

    /**
     * 生成随机UUID
     *
     * @return 32位随机UUID
     */
    public static String getRandomUUID() {
        // Removing the four hyphens leaves 32 hex digits; the nine appended characters make the
        // string 41 long, and the substring keeps the first 32.
        String uuid = UUID.randomUUID().toString().replaceAll("\\-", "") + "AAAAAAAAA";
        if (uuid != null && uuid.length() > 32) {
            uuid = uuid.substring(0, 32);
        }

        return uuid;
    }

    /**
     * 检测是否Root 表示：ROOTAUTH
     *
     * @return 存在su文件返回true，否则返回false
     */
    public static boolean isRooted() {
        boolean rooted = false;
        try {
            // 默认的路径一般都需要加入su
            File fileSu = new File("/system/bin/su");
            // 另外一些特殊的设备su指定放在xbin下
            File fileSuSec = new File("/system/xbin/su");
            // The device counts as rooted when su exists in either of these two paths; no other
            // location is checked.
            if (!fileSu.exists() && !fileSuSec.exists()) {
            } else {
                rooted = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rooted;
    }

    /**
     * 屏幕高度：1136和960这样的值，整数
     *
     * @return 屏幕高度
     */
    public static int getScreenHeightSize(Context context) {
        if (context == null) {
            MbiLog.e("context is null");
            return 0;
        }

        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The Display height is used first; only a zero result falls back to
        // DisplayMetrics.heightPixels.
        int screenHeightSize = wManager.getDefaultDisplay().getHeight();
        if (screenHeightSize != 0) {
            return screenHeightSize;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            wManager.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
    }

    /**
     * 屏幕宽度：640和320这样的值，整数（格式：640）
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidthSize(Context context) {
        if (context == null) {
            MbiLog.e("context is null");
            return 0;
        }

        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same order as the height lookup: the Display width first, and DisplayMetrics only when
        // that is zero.
        int screenWidthSize = wManager.getDefaultDisplay().getWidth();
        if (screenWidthSize != 0) {
            return screenWidthSize;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            wManager.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }

    /**
     * 系统编译时间（系统固件信息）
     *
     * @return 系统编译时间
     */
    public static String getSystemBuildTime() {
        String systemBuildTime = "";
        // Build.TIME is milliseconds since the epoch, returned as its decimal string.
        long systemBuildTimeLong = Build.TIME;
        systemBuildTime = systemBuildTimeLong + "";
        if (!TextUtils.isEmpty(systemBuildTime)) {
            return systemBuildTime;
        }
        return "";
    }

    /**
     * 获取系统版本号 表示：sysver
     *
     * @return 例如：5.0.2
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取内存大小（以KB为单位）
     *
     * @return /proc/meminfo 首行记录的内存总量，单位KB
     */
    private static long getTotalMemoryKB() {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            // The first /proc/meminfo line splits on whitespace into label, value and unit;
            // "MemTotal: 3900000 kB" gives 3900000 at index 1.
            totalMemorySize = Long.parseLong(br.readLine().split("\\s+")[1]);
            br.close();
        } catch (IOException e) {
            MbiLog.e(e);
        }
        return totalMemorySize;
    }

}
