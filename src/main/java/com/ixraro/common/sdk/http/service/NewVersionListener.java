/*
 * Parses the online-config reply into an OnlineConfigInfo for the caller. Top-level fields fill an
 * UpdateInfo. Each key_values entry is then matched by key to set the ad switch, agreement URLs,
 * privacy config and event switches, with NewVersionService.parsePrivacyConfig parsing the privacy
 * values. The language-specific privacy key chosen by the service wins over the generic
 * privacy_config, whatever order the entries arrive in.
 */
package com.ixraro.common.sdk.http.service;

import android.text.TextUtils;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PrivacyConfigInfo;
import com.ixraro.common.sdk.bean.UpdateInfo;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVersionListener implements OnHttpCoreListener<String> {
    public final OnHttpCoreListener<OnlineConfigInfo> listener;
    /**
     * Language-specific privacy key such as privacy_config_en, built by NewVersionService from the
     * device language.
     */
    public final String configKey;
    public final NewVersionService service;

    public NewVersionListener(NewVersionService service, String configKey,
                              OnHttpCoreListener<OnlineConfigInfo> listener) {
        this.service = service;
        this.configKey = configKey;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        CommonLog.i("获取在线参数配置成功：" + result);
        OnlineConfigInfo configInfo = new OnlineConfigInfo();
        // An empty reply still counts as success: the caller gets a freshly created
        // OnlineConfigInfo with nothing set on it.
        if (TextUtils.isEmpty(result)) {
            listener.onSuccess(configInfo);
            return;
        }

        try {
            JSONObject rootObj = new JSONObject(result);
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.appNewVersion = rootObj.optString("app_new_version");
            updateInfo.updateDescription = rootObj.optString("update_description");
            // optInt and optString fall back to 0 and an empty string, so missing update fields
            // never fail the parse.
            updateInfo.updateLevel = rootObj.optInt("update_level");
            updateInfo.updateTitle = rootObj.optString("update_title");
            updateInfo.downloadUrl = rootObj.optString("download_url");
            updateInfo.packageSize = rootObj.optInt("package_size");
            configInfo.setUpdateInfo(updateInfo);

            if (rootObj.has("key_values")) {
                JSONArray jsonArray = rootObj.optJSONArray("key_values");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Generic privacy config, used when the language-specific one is absent
                    PrivacyConfigInfo privacyConfigInfo = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be an object. Otherwise the next line throws, and the
                        // catch below reports the whole reply through onError.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String key = jsonObject.optString("key");
                        String value = jsonObject.optString("value");

                        // The ad switch is set true only for yes or true, in any letter case, and
                        // false for every other value.
                        if (key.equals("AD")) {
                            configInfo.setGoogleAdEnable(
                                    "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
                        } else if (key.equals("sdk_agreement_config")) {
                            // The sdk_agreement_config and sdk_event values are themselves JSON
                            // text, and invalid JSON there sends the whole reply to onError. A bad
                            // privacy value only makes parsePrivacyConfig return null.
                            JSONObject valueJson = new JSONObject(value);
                            configInfo.setPrivacyUrl(valueJson.optString("sdk_privacy_url"));
                            configInfo.setUserUrl(valueJson.optString("sdk_user_url"));
                        } else if (key.equals(configKey)) {
                            configInfo.setPrivacyConfigInfo(service.parsePrivacyConfig(value));
                        } else if (key.equals("privacy_config")) {
                            privacyConfigInfo = service.parsePrivacyConfig(value);
                        } else if (key.equals("sdk_event")) {
                            configInfo.setSdkEventSwitchJson(new JSONObject(value));
                        }
                    }
                    // Falls back to the generic privacy_config only when the language-specific key
                    // was absent or failed to parse. If neither yields a config, null is set.
                    if (configInfo.getPrivacyConfigInfo() == null) {
                        configInfo.setPrivacyConfigInfo(privacyConfigInfo);
                    }
                }
            }
            listener.onSuccess(configInfo);
        } catch (Exception e) {
            // e.toString() keeps the exception class name in the message. An exception thrown by
            // the caller's onSuccess above also lands here and becomes an onError call.
            listener.onError(e.toString());
        }
    }

    @Override
    public void onError(String message) {
        CommonLog.e("获取在线参数配置失败：" + message);
        listener.onError(message);
    }
}
