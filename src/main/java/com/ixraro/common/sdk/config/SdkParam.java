/*
 * Builds the platform configuration from the CYPlatform.json asset, then adjusts it from two other
 * sources: an optional serverUrl that rewrites static host fields in ProtocolCore and
 * UrlConstants, and the pluginClass list of an already built PluginParam that can replace
 * channelId with a payment channel constant. PluginParam must therefore be constructed first;
 * passing null just skips the channel override. Failures reading or parsing the file are logged,
 * leaving fields at defaults and getters returning empty strings.
 */
package com.ixraro.common.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.constant.UrlConstants;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkParam {
    private static final String ASSET_JSON_NAME = "CYPlatform.json";

    private JSONObject platformJson;

    private boolean isDebug;
    private String appKey;
    private String appSecret;
    private String channelId;
    private String channelName;
    private String cmbiChannelId;
    private boolean isPreVersion;


    public SdkParam(Context context, PluginParam pluginParam) {
        try {
            InputStream is = context.getAssets().open(ASSET_JSON_NAME);
            String jsonStr = CommonUtils.inputStreamToString(is);

            if (TextUtils.isEmpty(jsonStr)) return;

            platformJson = new JSONObject(jsonStr);

            isDebug = platformJson.optBoolean("isDebug", false);
            appKey = platformJson.optString("appKey");
            appSecret = platformJson.optString("appSecret");
            channelId = platformJson.optString("channelId");
            channelName = platformJson.optString("channelName");
            cmbiChannelId = platformJson.optString("cmbiChannelId");
            // Defaults to true when the key is absent, but stays false when the file could not be
            // read at all, because the field is then never assigned.
            isPreVersion = platformJson.optBoolean("isPreVersion", true);
            // Optional: points the billing, account, Apple and analytics hosts at another server,
            // such as a test server on this machine. Absent, the built-in hosts stay.
            String serverUrl = platformJson.optString("serverUrl");
            // These are static fields, so the override applies process-wide to every later user of
            // those classes, not just to this object; an empty or absent serverUrl leaves them
            // untouched.
            if (!TextUtils.isEmpty(serverUrl)) {
                ProtocolCore.serverUrl = serverUrl;
                UrlConstants.baseUrl = serverUrl;
            }

            //根据集成的支付插件修改channelId
            try {
                // Errors here, such as pluginClass not being an array, are caught separately so
                // the values already read from the platform file are kept.
                if (pluginParam != null && pluginParam.getPluginJson() != null && pluginParam.getPluginJson().has("pluginClass")) {
                    JSONArray pluginClassList = pluginParam.getPluginJson().getJSONArray("pluginClass");
                    // The first entry in array order that ends with one of the three suffixes
                    // wins: for ["a.OnestorePayPlugin", "b.GooglePayPlugin"] the Onestore channel
                    // is chosen and the loop stops; with no match the channelId from the file
                    // stays.
                    for (int i = 0; i < pluginClassList.length(); i++) {
                        String pluginClass = pluginClassList.getString(i);
                        if (pluginClass.endsWith("GooglePayPlugin")) {
                            channelId = Constant.PAY_CHANNEL_GOOGLE;
                            break;
                        }
                        if (pluginClass.endsWith("OnestorePayPlugin")) {
                            channelId = Constant.PAY_CHANNEL_ONESTORE;
                            break;
                        }
                        if (pluginClass.endsWith("MyCardPayPlugin")) {
                            channelId = Constant.PAY_CHANNEL_MYCARD;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                CommonLog.e("解析支付插件异常：" + e);
            }
        } catch (JSONException | IOException e) {
            String errorMsg;
            if ((e instanceof FileNotFoundException)) {
                errorMsg = "不存在" + ASSET_JSON_NAME + "文件";
            } else if ((e instanceof JSONException)) {
                errorMsg = "解析" + ASSET_JSON_NAME + "文件异常：" + e;
            } else {
                errorMsg = "读取" + ASSET_JSON_NAME + "文件异常：" + e;
            }
            CommonLog.ee(errorMsg);
        }
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getAppSecret() {
        return appSecret == null ? "" : appSecret;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public String getCmbiChannelId() {
        return cmbiChannelId == null ? "" : cmbiChannelId;
    }

    public boolean isPreVersion() {
        return isPreVersion;
    }


    @Override
    public String toString() {
        // isPreVersion is not part of this text.
        return "SdkParam{" +
                "isDebug=" + isDebug +
                ", appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", cmbiChannelId='" + cmbiChannelId + '\'' +
                '}';
    }

    public JSONObject getPlatformJson() {
        // Returns a fresh empty object when the file was not parsed, so changes to it are not
        // kept.
        return platformJson == null ? new JSONObject() : platformJson;
    }
}
