/*
 * Holds the identifiers and paths that reporting needs. The app key and the two channel ids are
 * fixed at construction, while the device id, IP and advertising id can be replaced later through
 * setters. It also keeps the construction time and the log and zip directories under the app's
 * external files directory. MbiReporter reads these through getters, which turn null strings into
 * empty ones except for getChannelId, which passes null through. The event switches are parsed
 * once from JSON and can be swapped with setEventSwitchBean.
 */
package com.ixraro.common.basesdk.mbi.constant;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.bean.EventSwitchBean;
import com.ixraro.common.basesdk.mbi.util.MbiLog;

import java.io.File;

import org.json.JSONObject;

public class MbiConfig {


    //游戏code
    private final String appKey;

    private final String channelId;

    private final String cmbiChannelId;

    private String       deviceId;

    private String       ip;

    private String       googleAdId;

    //程序开始时间
    private final long   startTime;

    //日志存储路径
    private final String logPath;

    //zip文件路径
    private final String zipPath;

    private EventSwitchBean eventSwitchBean;


    public MbiConfig(Context context, String appKey, String channelId, String cmbiChannelId, String deviceId, String googleAdId, String ip, JSONObject eventSwitch) {
        this.appKey = appKey;
        this.channelId = channelId;
        this.cmbiChannelId = cmbiChannelId;
        this.deviceId = deviceId;
        this.googleAdId = googleAdId;
        this.ip = ip;

        // Captured once in milliseconds since the epoch, so getStartTime returns this same value
        // for the object's whole lifetime.
        this.startTime = System.currentTimeMillis();

        File   externalFilesDir = context.getExternalFilesDir("");
        // Both directories share a root keyed by the app key. For example, an app key of g1 gives
        // <external files dir>/MBI/cy_g1/log and <external files dir>/MBI/cy_g1/zip, so configs
        // with different app keys use different folders.
        String rootPath         = externalFilesDir + File.separator + "MBI" + File.separator + "cy_" + appKey;
        this.logPath = rootPath + File.separator + "log";
        this.zipPath = rootPath + File.separator + "zip";


        this.eventSwitchBean = new EventSwitchBean(eventSwitch);

        // The whole config, event switches included, is logged through toString each time one is
        // constructed.
        MbiLog.ii("mbiConfig = " + this.toString());
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public void setEventSwitchBean(EventSwitchBean eventSwitchBean) {
        this.eventSwitchBean = eventSwitchBean;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    public String getCmbiChannelId() {
        return cmbiChannelId == null ? "" : cmbiChannelId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }


    public EventSwitchBean getEventSwitchBean() {
        return eventSwitchBean;
    }

    public String getGoogleAdId() {
        return googleAdId == null ? "" : googleAdId;
    }


    public String getIp() {
        return ip == null ? "" : ip;
    }


    public String getLogPath() {
        return logPath == null ? "" : logPath;
    }

    public long getStartTime() {
        return startTime;
    }


    public String getZipPath() {
        return zipPath == null ? "" : zipPath;
    }

    @Override
    public String toString() {
        return "MbiConfig{" +
                "appKey='" + appKey + '\'' +
                ", channelId='" + channelId + '\'' +
                ", cmbiChannelId='" + cmbiChannelId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", ip='" + ip + '\'' +
                ", googleAdId='" + googleAdId + '\'' +
                ", startTime=" + startTime +
                ", logPath='" + logPath + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", eventSwitchBean=" + eventSwitchBean +
                '}';
    }
}
