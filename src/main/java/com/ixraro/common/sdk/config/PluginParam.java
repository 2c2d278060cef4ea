/*
 * Parses the CYPlugin.json asset once, keeping the whole object for other config readers and
 * caching a few keys for typed getters. The string getters never return null: if the file is
 * missing, empty or malformed the fields stay null and read back as empty strings.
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

public class PluginParam {
    private static final String ASSET_JSON_NAME = "CYPlugin.json";

    /**
     * Stays null unless the file parses, which is why callers such as SdkParam check it before
     * use; its other keys, like pluginClass, are read elsewhere.
     */
    private JSONObject pluginJson = null;

    private String appsFlyerAppkey;
    private String crashSightAppId;
    private String crashSightUploadUrl;

    private String onestoreClientKey;

    public PluginParam(Context context) {
        try {
            InputStream is = context.getAssets().open(ASSET_JSON_NAME);
            String jsonStr = CommonUtils.inputStreamToString(is);

            if (TextUtils.isEmpty(jsonStr)) return;

            pluginJson = new JSONObject(jsonStr);
            appsFlyerAppkey = pluginJson.optString("appsFlyerAppkey");

            crashSightUploadUrl = pluginJson.optString("crashSightUploadUrl");
            crashSightAppId = pluginJson.optString("crashSightAppId");

            onestoreClientKey = pluginJson.optString("onestoreClientKey");
        } catch (JSONException | IOException e) {
            // A missing file, a parse error and other IO failures each get their own message; none
            // are rethrown.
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

    public String getAppsFlyerAppkey(){
        // Null only when the file was not parsed, since optString turns an absent key into an
        // empty string.
        return appsFlyerAppkey == null ? "" : appsFlyerAppkey;
    }


    public String getCrashSightAppId() {
        return this.crashSightAppId == null ? "" : this.crashSightAppId;
    }

    public String getCrashSightUploadUrl() {
        return this.crashSightUploadUrl == null ? "" : this.crashSightUploadUrl;
    }


    public String getOnestoreClientKey() {
        return this.onestoreClientKey == null ? "" : this.onestoreClientKey;
    }

    /**
     * May return null, unlike the string getters.
     */
    public JSONObject getPluginJson() {
        return pluginJson;
    }

    @Override
    public String toString() {
        return "PluginParam{" +
                "pluginJson=" + pluginJson +
                '}';
    }
}
