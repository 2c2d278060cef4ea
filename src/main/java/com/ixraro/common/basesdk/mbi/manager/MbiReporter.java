/*
 * Builds the query parameters for each reporting endpoint and hands them to MbiHttp.get. setConfig
 * stores the shared MbiConfig that supplies the app key, channels, device id, IP and advertising
 * id. The common builder, game-event and SDK-start reports fall back to empty strings when no
 * config is set, while the ad-feedback and SDK-event reports dereference it directly. Device facts
 * are gathered at call time, and LinkedHashMap keeps the parameters in insertion order.
 */
package com.ixraro.common.basesdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.constant.UrlConstants;
import com.ixraro.common.basesdk.mbi.http.MbiHttp;
import com.ixraro.common.basesdk.mbi.util.DateUtils;
import com.ixraro.common.basesdk.mbi.util.DeviceInfo;
import com.ixraro.common.basesdk.mbi.util.MbiPreferences;
import com.ixraro.common.basesdk.mbi.util.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MbiReporter {


    /**
     * Null until setConfig is called.
     */
    private static MbiConfig config;



    //构建公共参数
    private static Map<String, Object> buildBaseParams(Context context) {

        String appVersion = SystemUtils.getAppVersionName(context);
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "-1";
        }

        String systemVersion = SystemUtils.getSystemVersion();
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = "-1";
        }

        String deviceName = SystemUtils.getManufacturer() + " " + SystemUtils.getModel();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "-1";
        }
        int height = SystemUtils.getScreenHeightSize(context);
        int width  = SystemUtils.getScreenWidthSize(context);

        // Forces landscape order so the larger side is the width. For example, a 1080 by 2340
        // portrait screen ends with height 1080 and width 2340 and is sent as 1080*2340 in either
        // rotation.
        if (width <= height) {
            int temp = width;
            width = height;
            height = temp;
        }
        String resolution = height + "*" + width;
        if (TextUtils.isEmpty(resolution)) {
            resolution = "-1";
        }

        String network = DeviceInfo.getNetworkType(context);
        if (TextUtils.isEmpty(network)) {
            network = "-1";
        }

        int jailbreakFlag = SystemUtils.isRooted() ? 1 : 0;

        Map<String, Object> baseParams = new LinkedHashMap<>();
        baseParams.put("appkey", config == null ? "" : config.getAppKey());
        // Local time formatted as yyyy-MM-dd HH:mm:ss. The unique id report uses yyyyMMddHHmm and
        // the SDK event report uses epoch milliseconds, so each endpoint has its own format.
        baseParams.put("time", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        baseParams.put("deviceid", config == null ? "" : config.getDeviceId());
        baseParams.put("gamechannel", config == null ? "" : config.getCmbiChannelId());
        baseParams.put("gameversion", appVersion);
        baseParams.put("uuid", "-1");
        baseParams.put("system", systemVersion);
        baseParams.put("device", deviceName);
        baseParams.put("resolution", resolution);
        baseParams.put("network", network);
        // Rooted devices are sent as the string 1 and others as 0, whereas reportSdkEvent sends
        // the same flag as an integer.
        baseParams.put("isjailbreak", jailbreakFlag + "");

        return baseParams;
    }







    /**
     * 游戏事件数据上报/httpsdk/gameevent.html
     * */
    public static void reportGameEvent(Context context,String code) {
        // Adds the event code and extra device details to the common fields. Unlike
        // reportSdkStart, it sends no memory total and no unique id.
        Map<String, Object> baseParams = buildBaseParams(context);
        baseParams.put("code", code);
        baseParams.put("version", "v1.89");
        baseParams.put("ip", config == null ? "" : config.getIp());
        baseParams.put("timezone", SystemUtils.getDeviceTimeZone());
        baseParams.put("language", SystemUtils.getDeviceLanguage());
        baseParams.put("Gaid", config != null ? config.getGoogleAdId() : "");
        baseParams.put("Aid", SystemUtils.getAndroidId(context));
        baseParams.put("app_buildtime", SystemUtils.getAppInstallTime(context));
        baseParams.put("RadioVersion", SystemUtils.getRadioVersion());
        baseParams.put("system_starttime", SystemUtils.getDeviceStartTime());
        baseParams.put("system_buildTime", SystemUtils.getSystemBuildTime());
        MbiHttp.get(context,UrlConstants.gameEventPath,baseParams);
    }


    /**
     * 用户唯一id数据上报/httpsdk/uniqueid.html
     * */
    public static void reportUniqueId(Context context, String appId,String cmbiChannelId){

        // App key and channel come from the arguments rather than from config, so this report does
        // not read config at all.
        String appVersion = SystemUtils.getAppVersionName(context);
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "-1";
        }

        Map<String, Object> baseParams = new LinkedHashMap<>();

        baseParams.put("appkey", appId);
        baseParams.put("time", DateUtils.formatDate(new Date(), "yyyyMMddHHmm"));
        baseParams.put("gamechannel", cmbiChannelId);
        baseParams.put("gameversion",appVersion);
        baseParams.put("version","v1.89");
        baseParams.put("uniqueid",MbiPreferences.getInstance(context).getUniqueId());
        baseParams.put("Clientversion","0");
        MbiHttp.get(context,UrlConstants.uniqueIdPath,baseParams);
    }


    /**
     * 广告投放反馈/httpsdk/sdk_ad_feedback.html
     * */
    public static void reportAdFeedback(Context context,String code, String channel,String adId, String userId, String content) {

        // The ad id fills one of two fields depending on the channel: af puts it in appsflyerid,
        // fib puts it in appinstanceid, and any other channel leaves both empty.
        String   appsFlyerId    = "af".equals(channel)?adId:"";
        String   instanceId     = "fib".equals(channel)?adId:"";

        Map<String, Object> baseParams = new LinkedHashMap<>();


        baseParams.put("media", channel);
        baseParams.put("code", code);
        baseParams.put("appsflyerid", appsFlyerId);
        baseParams.put("appinstanceid", instanceId);

        // Content must not be null and is URL-encoded as UTF-8. The Java platform must support
        // UTF-8, so the catch is not expected to run.
        try {
            baseParams.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        baseParams.put("userid", userId);
        baseParams.put("time", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // From here on, config is dereferenced without a null check, so setConfig must have been
        // called first.
        baseParams.put("appkey", config.getAppKey());
        baseParams.put("channel", config.getChannelId());
        baseParams.put("gamechannel", config.getCmbiChannelId());
        baseParams.put("version", "v1.89");
        baseParams.put("deviceid", config.getDeviceId());

        MbiHttp.get(context,UrlConstants.adFeedbackPath,baseParams);
    }

    /**
     * SDK启动/httpsdk/sdkstart.html
     * */
    public static void reportSdkStart(Context context) {
        Map<String, Object> baseParams = buildBaseParams(context);
        // Start reports use the fixed code 1003 and add total memory and the stored unique id to
        // the game-event fields.
        baseParams.put("code", "1003");
        baseParams.put("version", "v1.89");
        baseParams.put("ip", config == null ? "" : config.getIp());
        baseParams.put("timezone", SystemUtils.getDeviceTimeZone());
        baseParams.put("memorytotal", SystemUtils.getMemoryTotalMB());
        baseParams.put("language", SystemUtils.getDeviceLanguage());
        baseParams.put("Gaid", config != null ? config.getGoogleAdId() : "");
        baseParams.put("Aid", SystemUtils.getAndroidId(context));
        baseParams.put("app_buildtime", SystemUtils.getAppInstallTime(context));
        baseParams.put("RadioVersion", SystemUtils.getRadioVersion());
        baseParams.put("system_starttime", SystemUtils.getDeviceStartTime());
        baseParams.put("system_buildTime", SystemUtils.getSystemBuildTime());
        baseParams.put("uniqueid", MbiPreferences.getInstance(context).getUniqueId());
        MbiHttp.get(context,UrlConstants.sdkStartPath,baseParams);
    }


    /**
     * SDK事件数据上报	/httpsdk/sdk_event.html
     * */
    public static void reportSdkEvent(Context context, Map<String,Object> paramMap) {
        // Builds its own field set instead of calling buildBaseParams. Field names differ
        // (cmbichannel, clientip), uuid carries the stored unique id, and time is epoch
        // milliseconds.
        String systemVersion = SystemUtils.getSystemVersion();
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = "-1";
        }

        String deviceName = SystemUtils.getManufacturer() + " " + SystemUtils.getModel();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "-1";
        }

        String network = DeviceInfo.getNetworkType(context);
        if (TextUtils.isEmpty(network)) {
            network = "-1";
        }
        int jailbreakFlag = SystemUtils.isRooted() ? 1 : 0;

        Map<String, Object> baseParams = new LinkedHashMap<>();

        baseParams.put("appkey", config.getAppKey());
        baseParams.put("channel", config.getChannelId());
        baseParams.put("cmbichannel", config.getCmbiChannelId());
        baseParams.put("version", "v1.89");
        baseParams.put("uuid", MbiPreferences.getInstance(context).getUniqueId());
        baseParams.put("deviceid", config.getDeviceId());
        baseParams.put("clientip", config.getIp());
        baseParams.put("time", System.currentTimeMillis());
        baseParams.put("system", systemVersion);
        baseParams.put("device", deviceName);
        baseParams.put("network", network);
        baseParams.put("isjailbreak", jailbreakFlag);
        // Caller entries are copied last, so a key in paramMap replaces the base field of the same
        // name; for example, passing time overrides the timestamp. paramMap must not be null.
        baseParams.putAll(paramMap);

        MbiHttp.get(context,UrlConstants.sdkEventPath,baseParams);
    }




    /**
     * 设置配置项
     * */
    public static void setConfig(MbiConfig mbiConfig) {

        // Replaces the shared config for all later reports. Passing null brings back the
        // empty-string fallbacks in the builders that check for it.
        config = mbiConfig;

    }
}
