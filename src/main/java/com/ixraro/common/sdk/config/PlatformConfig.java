/*
 * Builds the SDK's runtime configuration once from a Context. The constructor reads the log, mode
 * and orientation switches, sets four loggers' debug flags, builds the plugin, platform and
 * channel parameters, and lets an SDK debug flag force DEBUG mode. It then initializes
 * ProtocolCore and HttpCore with this object before starting the IP, device-id and network
 * lookups. The IP and device-id lookups finish through callbacks that write into fields later. The
 * getters map a still-null deviceId, googleAdId, ip or networkType to "".
 */
package com.ixraro.common.sdk.config;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.util.HttpLog;
import com.ixraro.common.basesdk.mbi.util.MbiLog;
import com.ixraro.common.basesdk.mbi.util.ThreadPoolDispatcher;
import com.ixraro.common.basesdk.permission.utils.PermissionLog;
import com.ixraro.common.sdk.api.OnDeviceIdListener;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.http.factory.ForwardListener;
import com.ixraro.common.sdk.http.service.IpService;
import com.ixraro.common.sdk.http.service.IpListener;
import com.ixraro.common.sdk.utils.AdIdCallback;
import com.ixraro.common.sdk.utils.AdIdFetcher;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.common.sdk.utils.DeviceIdUtils;
import com.ixraro.common.sdk.utils.ShareUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * SDK 配置类
 */
public class PlatformConfig {
    /**
     * pluginParam must be created before sdkParam, because the SdkParam constructor takes it as an
     * argument.
     */
    private final SdkParam sdkParam;
    private final PluginParam pluginParam;
    private final ChannelParam channelParam;

    /**
     * Starts false and changes only through setInitSuccess. The constructor never sets it.
     */
    private boolean isInitSuccess;
    private boolean isShowLog;
    /**
     * Written by the DeviceIdUtils callback or the public setter; until then getDeviceId returns
     * "".
     */
    private String deviceId;
    private String networkType;
    /**
     * Not final, because a debug flag in sdkParam overrides the value read from
     * ContextSwitchConfig.
     */
    private Mode mode;
    private final int orientation;

    /**
     * Filled only after the device-id callback has fired, since setGoogleAdId is called from that
     * callback.
     */
    private String googleAdId;

    /**
     * google Ad Id：优先使用本地保存的值，否则异步获取
     */
    private void setGoogleAdId(final Context context) {
        // The same listener stores the id both for a saved value, where it is called directly, and
        // for a fetched one, where AdIdCallback reports it later.
        OnDeviceIdListener listener = new OnDeviceIdListener() {
            @Override
            public void onResult(String adId) {
                PlatformConfig.this.googleAdId = adId;
            }
        };
        String savedAdId = ShareUtils.getInstance(context).getGoogleAdId();
        CommonLog.i("本地保存的googleAdId： " + savedAdId);
        // TextUtils.isEmpty is true for both null and "", so either case starts the background
        // fetch.
        if (!TextUtils.isEmpty(savedAdId)) {
            listener.onResult(savedAdId);
        } else {
            // When this branch runs, savedAdId is always null or empty.
            AdIdCallback callback = new AdIdCallback(savedAdId, listener);
            ThreadPoolDispatcher.execute(new AdIdFetcher(context, callback));
        }
    }

    /**
     * Holds the first local address found; the onSuccess callback below replaces it with the
     * address returned by the IP request.
     */
    private String ip;

    /**
     * 获取ip地址
     */
    private void setIp(Context context) {
        String ip = null;

        // 获取第一个非回环、非链路本地的IP地址
        try {
            // The labeled break leaves both loops as soon as a match is found, so only the first
            // qualifying address is kept.
            search:
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Skips loopback addresses (127.x.x.x, ::1) and link-local ones (169.254.x.x,
                    // fe80::). No address family is checked, so an IPv6 address wins if an
                    // interface lists it first.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        ip = inetAddress.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException e) {
            // If enumeration throws, ip stays null and the Wi-Fi fallbacks below are tried.
            e.printStackTrace();
        }

        if (ip == null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                int[] ips = {ipAddress & 0xFF, (ipAddress >> 8) & 0xFF, (ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF};
                ip = ips[0] + "." + ips[1] + "." + ips[2] + "." + ips[3];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The DHCP lookup runs only if the conversion above threw and left ip null.
            try {
                ip = ip != null ? ip : Formatter.formatIpAddress(((WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().ipAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This may still be null if every step failed; getIp then returns "".
        this.ip = ip;
        CommonLog.i(StringBuilderFactory.newStringBuilder("本机ip：").append(this.ip).toString());
        // A successful reply overwrites ip with the returned data, while onError leaves the local
        // address in place.
        ForwardListener forwardListener = new ForwardListener(context, new OnHttpCoreListener<String>() {
            @Override
            public void onSuccess(String data) {
                PlatformConfig.this.ip = data;
                CommonLog.i(StringBuilderFactory.newStringBuilder("公网ip：").append(PlatformConfig.this.ip).toString());
            }

            @Override
            public void onError(String message) {
            }
        });
        IpService ipService = new IpService();
        // This sends a GET to ProtocolCore.IP_ADDRESS through HttpCore, which the constructor has
        // already initialized, so the HttpCore.init call must stay before setIp.
        HttpCore.requestBilling(context, new Request.Builder()
                .setPath(ProtocolCore.IP_ADDRESS)
                .setMethod("GET")
                .Build(), new IpListener(ipService, forwardListener));
    }

    /**
     * 读取相关配置参数
     */
    public PlatformConfig(Context context) {
        // 读取 mode, isShowLog, orientation
        ContextSwitchConfig contextSwitchConfig = new ContextSwitchConfig(context);
        // The same flag drives all four loggers, so they are switched together here and again in
        // the debug branch below.
        isShowLog = contextSwitchConfig.isLogEnabled();
        mode = contextSwitchConfig.getMode();
        orientation = contextSwitchConfig.getOrientation();
        CommonLog.setDebug(isShowLog);
        MbiLog.setDebug(isShowLog);
        HttpLog.setDebug(isShowLog);
        PermissionLog.setDebug(isShowLog);

        // 插件参数
        pluginParam = new PluginParam(context);
        // 平台参数
        sdkParam = new SdkParam(context, pluginParam);

        channelParam = new ChannelParam(context);

        // Mode 为测试环境，打开log
        if (sdkParam.isDebug()) {
            // The logger switches set above from ContextSwitchConfig are opened too.
            mode = Mode.DEBUG;
            // isShowLog is forced true so that isShowLog() matches the loggers' debug flags set
            // just below.
            isShowLog = true;
            CommonLog.setDebug(true);
            MbiLog.setDebug(true);
            HttpLog.setDebug(true);
            PermissionLog.setDebug(true);
        }

        // getCodeStr supplies the Chinese environment label, which reflects any debug override
        // made above.
        CommonLog.i(StringBuilderFactory.newStringBuilder("初始化参数完成; mode = ")
                .append(mode.getCodeStr())
                .append("环境,  isShowLog = ")
                .append(isShowLog)
                .append(", orientation = ")
                .append(orientation)
                .toString());

        CommonLog.i(StringBuilderFactory.newStringBuilder("channelId：")
                .append(sdkParam.getChannelId())
                .append("\nCYPlatform: ")
                .append(sdkParam.getPlatformJson())
                .append("\n \nCYPlugin: ")
                .append(pluginParam.getPluginJson())
                .append("\n \nChannelParam: ")
                .append(channelParam)
                .toString());

        // proto http sdk
        ProtocolCore.init(this);
        // Both cores receive this object before setIp runs, because setIp's request goes through
        // HttpCore.
        HttpCore.init(this);

        // ip地址
        setIp(context);

        // device id
        setDeviceId(context);

        // network type
        setNetworkType(context);
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public void setInitSuccess(boolean isInitSuccess) {
        this.isInitSuccess = isInitSuccess;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public ChannelParam getChannelParam() {
        return channelParam;
    }

    /**
     * Returns "" until the asynchronous device-id callback, or setDeviceId(String), provides a
     * value.
     */
    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The Google ad id lookup is chained inside this callback, so the ad id always waits for the
     * device id.
     */
    private void setDeviceId(final Context context) {
        DeviceIdUtils.getDeviceId(context, new OnDeviceIdListener() {
            @Override
            public void onResult(String deviceId) {
                PlatformConfig.this.deviceId = deviceId;
                setGoogleAdId(context);
            }
        });
    }

    public String getGoogleAdId() {
        return googleAdId == null ? "" : googleAdId;
    }

    /**
     * A public overwrite. A device-id callback that arrives later will replace this value.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public Mode getMode() {
        return mode;
    }

    public String getNetworkType() {
        return networkType == null ? "" : networkType;
    }

    /**
     * Public, so callers can refresh the value after the constructor's first read.
     */
    public void setNetworkType(Context context) {
        this.networkType = CommonUtils.getNetworkType(context);
    }

    public int getOrientation() {
        return orientation;
    }

    public PluginParam getPluginParam() {
        return pluginParam;
    }

    public SdkParam getSdkParam() {
        return sdkParam;
    }
}
