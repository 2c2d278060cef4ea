package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;

import java.util.Date;

/**
 * 日志行构建器
 * 负责构建各种类型的日志行
 */
public class LogLineBuilder {

    /**
     * 构建1004日志行
     */
    public static String buildLine1004(Context context, int rechargeType, float amount, 
                                     String gameUid, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }

        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1004" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + rechargeType +
                '\u0001' + amount +
                '\u0001' + gameUid +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1001日志行
     */
    public static String buildLine1001(Context context, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1001" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1006日志行
     */
    public static String buildLine1006(Context context, String roleId, int duration, 
                                     String pageClass, String pageTitle, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }

        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1006" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + roleId +
                '\u0001' + duration +
                '\u0001' + pageClass +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + pageTitle;
    }

    /**
     * 构建带有特定代码的日志行（通用方法）
     */
    public static String buildLineWithCode(Context context, String code, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }

        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + code +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + SystemUtils.getDeviceLanguage() +
                '\u0001' + config.getGoogleAdId() +
                '\u0001' + SystemUtils.getAndroidId(context) +
                '\u0001' + SystemUtils.getAppInstallTime(context) +
                '\u0001' + SystemUtils.getRadioVersion() +
                '\u0001' + SystemUtils.getDeviceStartTime() +
                '\u0001' + SystemUtils.getSystemBuildTime();
    }

    /**
     * 构建6001日志行
     */
    public static String buildLine6001(Context context, String paramType, String paramValue, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        String time = "1";
        try {
            time = DateUtils.getTimeDiff(config.getStartTime(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "6001" +
                '\u0001' + "v1.89" +
                '\u0001' + time +
                '\u0001' + paramType +
                '\u0001' + paramValue +
                '\u0001' + "0";
    }

    /**
     * 构建1015日志行
     */
    public static String buildLine1015(Context context, String openType, String openPlatformId, 
                                     String openId, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1015" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + openType +
                '\u0001' + openId +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1016日志行
     */
    public static String buildLine1016(Context context, String openType, String openPlatformId, 
                                     String openId, String unionId, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }

        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1016" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + openType +
                '\u0001' + openId +
                '\u0001' + unionId +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1008日志行
     */
    public static String buildLine1008(Context context, String bindType, String userId, 
                                     String status, String ext1, String ext2,
                                     String ext3, String ext4, String ext5, 
                                     MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1008" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + userId +
                '\u0001' + status +
                '\u0001' + bindType +
                '\u0001' + ext1 +
                '\u0001' + ext2 +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + ext3 +
                '\u0001' + ext4 +
                '\u0001' + ext5;
    }

    /**
     * 构建公共头部
     */
    private static String buildCommonHeader(Context context, MbiConfig config) {
        // 使用通用接口获取参数
        String appKey = config.getAppKey();
        String deviceId = config.getDeviceId();
        String channel = config.getCmbiChannelId();
        String version = SystemUtils.getAppVersionName(context);
        if (TextUtils.isEmpty(version) || version == null) {
            version = "-1";
        }
        String lianserial = "-1";

        String systemVersion = SystemUtils.getSystemVersion();
        if (TextUtils.isEmpty(systemVersion) || systemVersion == null) {
            systemVersion = "-1";
        }
        String deviceName = SystemUtils.getManufacturer() +" " + SystemUtils.getModel();
        if (TextUtils.isEmpty(deviceName) || deviceName == null) {
            deviceName = "-1";
        }
        int height = SystemUtils.getScreenHeightSize(context);
        int width = SystemUtils.getScreenWidthSize(context);
        // 保证分辨率以"短边*长边"输出
        if (width <= height) {
            int temp = height;
            height = width;
            width = temp;
        }
        String resolution = height + "*" + width;
        if (TextUtils.isEmpty(resolution) || resolution == null) {
            resolution = "-1";
        }
        String carrier = DeviceInfo.getCarrier(context);
        if (TextUtils.isEmpty(carrier) || carrier == null) {
            carrier = "-1";
        }
        int rootFlag = SystemUtils.isRooted() ? 1 : 0;

        StringBuilder sb = new StringBuilder();
        sb.append('\u0001')
                .append(appKey)
                .append('\u0001')
                .append(deviceId)
                .append('\u0001')
                .append(channel)
                .append('\u0001')
                .append(version)  // 版本号
                .append('\u0001')
                .append(lianserial)
                .append('\u0001')
                .append(systemVersion)  // 系统版本
                .append('\u0001')
                .append(deviceName)  // 产品名称
                .append('\u0001')
                .append(resolution)  // 分辨率
                .append('\u0001')
                .append(carrier)  //运营商
                .append('\u0001')
                .append(rootFlag);  //root
        return sb.toString();
    }

    /**
     * 构建1007日志行
     */
    public static String buildLine1007(Context context, String gameUid, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1007" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + gameUid;
    }

    /**
     * 构建1005日志行
     */
    public static String buildLine1005(Context context, String loginType, String channel,
                                     MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1005" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + loginType +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + channel;
    }

    /**
     * 构建1014日志行
     */
    public static String buildLine1014(Context context, String accId, String accName,
                                     String accLev, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1014" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + accName +
                '\u0001' + accId +
                '\u0001' + accLev +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1017日志行
     */
    public static String buildLine1017(Context context, String pageName, String buttonName,
                                     String ext1, String ext2, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1017" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + pageName +
                '\u0001' + buttonName +
                '\u0001' + ext1 +
                '\u0001' + ext2;
    }

    /**
     * 构建1003日志行
     */
    public static String buildLine1003(Context context, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1003" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + SystemUtils.getDeviceTimeZone() +
                '\u0001' + SystemUtils.getMemoryTotalMB() +
                '\u0001' + SystemUtils.getDeviceLanguage() +
                '\u0001' + config.getGoogleAdId() +
                '\u0001' + SystemUtils.getAndroidId(context) +
                '\u0001' + SystemUtils.getAppInstallTime(context) +
                '\u0001' + SystemUtils.getRadioVersion() +
                '\u0001' + SystemUtils.getDeviceStartTime() +
                '\u0001' + SystemUtils.getSystemBuildTime() +
                '\u0001' + MbiPreferences.getInstance(context).getUniqueId();
    }

    /**
     * 构建1013日志行
     */
    public static String buildLine1013(Context context, String orderId,
                                     String totalAmount, String paymentType, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1013" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + totalAmount +
                '\u0001' + orderId +
                '\u0001' + paymentType +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }

    /**
     * 构建1010日志行
     */
    public static String buildLine1010(Context context, String switchType, String userId,
                                     String isSuccess, MbiConfig config) {
        String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(nowTime)) {
            nowTime = "-1";
        }
        
        return nowTime +
                buildCommonHeader(context, config) +
                '\u0001' + "1010" +
                '\u0001' + "v1.89" +
                '\u0001' + DeviceInfo.getNetworkType(context) +
                '\u0001' + userId +
                '\u0001' + switchType +
                '\u0001' + isSuccess +
                '\u0001' + SystemUtils.getDeviceTimeZone();
    }
}
