/*
 * Loads channel settings from the CYSdk.json asset into public fields once, at construction, so
 * callers read them straight off the object. A missing, empty or unparseable file leaves the
 * fields at Java defaults (null, 0, false). Read and parse failures are logged here instead of
 * being thrown.
 */
package com.ixraro.common.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParam {
    public String versionName;
    public int versionCode;
    public String channelVersion;
    public int minSdkVersion;
    public int targetSdkVersion;
    public boolean logout;
    public boolean switchUser;
    public boolean userCenter;
    public boolean serviceCenter;
    public boolean exitDialog;
    /**
     * Holds the raw asset text even when parsing fails afterwards, so it can be non-null while
     * every parsed field stays at its default.
     */
    public String rawJson;
    public ChannelParam(Context context) {
        try {
            InputStream is = context.getAssets().open("CYSdk.json");
            rawJson = CommonUtils.inputStreamToString(is);
            if (TextUtils.isEmpty(rawJson)) {
                return;
            }
            // Keys absent from the JSON do not throw: optString yields an empty string, optInt 0
            // and optBoolean false, so a partial file still fills what it has.
            JSONObject json = new JSONObject(rawJson);
            this.versionName = json.optString("versionName");
            this.versionCode = json.optInt("versionCode");
            this.channelVersion = json.optString("channelVersion");
            this.minSdkVersion = json.optInt("minSdkVersion");
            this.targetSdkVersion = json.optInt("targetSdkVersion");
            this.logout = json.optBoolean("logout");
            this.switchUser = json.optBoolean("switchUser");
            this.userCenter = json.optBoolean("userCenter");
            this.serviceCenter = json.optBoolean("serviceCenter");
            this.exitDialog = json.optBoolean("exitDialog");
        } catch (JSONException | IOException e) {
            // The generic message with the exception text is kept only for IO errors other than a
            // missing file; a missing file gets a message without exception detail.
            String errorMsg = "读取CYSdk.json文件异常：" + e;
            if ((e instanceof FileNotFoundException)) {
                errorMsg = "不存在CYSdk.json文件";
            } else if ((e instanceof JSONException)) {
                errorMsg = "解析CYSdk.json文件异常：" + e;
            }
            CommonLog.ee(errorMsg);
        }
    }
    @Override
    public String toString() {
        return "ChannelParam{versionName='" + this.versionName + '\'' + ", versionCode=" + this.versionCode + ", channelVersion='" + this.channelVersion + '\'' + ", minSdkVersion=" + this.minSdkVersion + ", targetSdkVersion=" + this.targetSdkVersion + ", logout=" + this.logout + ", switchUser=" + this.switchUser + ", userCenter=" + this.userCenter + ", serviceCenter=" + this.serviceCenter + ", exitDialog=" + this.exitDialog + '}';
    }
}
