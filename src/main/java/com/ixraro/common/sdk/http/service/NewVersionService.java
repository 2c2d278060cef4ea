/*
 * Requests the online configuration, covering update info and privacy texts, for the device's
 * language. getNewVersion reduces the device locale to one of a fixed set of language codes and
 * builds a comma-separated key list ending in the matching privacy_config_ key and sdk_event. It
 * then sends a GET with the app version through HttpCore.requestBilling. NewVersionListener parses
 * the reply and calls back into parsePrivacyConfig, which uses splitByPipe for its list fields.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.util.SystemUtils;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PrivacyConfigInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.bean.WarnTipInfo;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NewVersionService extends AbstractHttpService {
    /**
     * Codes are matched by substring in array order, so the first code contained in the device
     * language wins. Any zh-tw locale also contains zh, so Traditional Chinese must be caught by
     * the explicit check before the loop.
     */
    public static final String[] languages = new String[]{
            "en", "de", "es", "fr", "it", "ja", "ko", "pt", "ru", "tr", "zh", "zh-tw"
    };

    @Override
    public void getNewVersion(Context context, final OnHttpCoreListener<OnlineConfigInfo> listener) {
        // The fixed keys come first. For an English device the final list is
        // AD,sdk_agreement_config,privacy_config,privacy_config_en,sdk_event.
        StringBuilder keys = new StringBuilder()
                .append("AD").append(",").append("sdk_agreement_config")
                .append(",").append("privacy_config");
        StringBuilder keyBuilder = StringBuilderFactory.newStringBuilder("privacy_config_");
        // Lowercasing lets the checks below use lowercase patterns: a value such as zh-Hant
        // becomes zh-hant, matches the hant suffix and maps to zh-tw.
        String language = SystemUtils.getDeviceLanguage().toLowerCase();
        CommonLog.i("DeviceLanguage = " + language);
        // Traditional Chinese locales share the "zh-tw" config
        if (language.contains("zh-tw") || language.contains("zh-hk") || language.contains("zh-mo")
                || language.contains("zh-rtw") || language.contains("zh_rtw") || language.contains("zh_tw")
                || language.contains("zh-rhk") || language.contains("zh_rhk") || language.contains("zh_hk")
                || language.endsWith("hant") || language.contains("zh_mo")
                || language.contains("zh_rmo") || language.contains("zh-rmo")) {
            language = "zh-tw";
        } else {
            // Any other locale maps to the first listed code it contains, or else to en. For
            // example, pt-br becomes pt and nl-nl falls back to en.
            boolean hasLanguage = false;
            for (String lang : languages) {
                if (language.contains(lang)) {
                    hasLanguage = true;
                    language = lang;
                    break;
                }
            }

            if (!hasLanguage) {
                language = "en";
            }
        }

        final String configKey = keyBuilder.append(language).toString();
        keys.append(",").append(configKey)
                .append(",").append("sdk_event");

        // The listener is given the same configKey that went into keys, so it can pick out the
        // language-specific entry in the reply.
        Request request = new Request.Builder()
                .setPath(ProtocolCore.UPDATE_INFO)
                .setMethod("GET")
                .addParam("app_version", CommonUtils.getAppVersionName(context))
                .addParam("keys", keys)
                .Build();

        HttpCore.requestBilling(context, request, new NewVersionListener(this, configKey, listener));
    }

    /**
     * Returns null instead of throwing when value is not valid JSON, which lets NewVersionListener
     * fall back to the generic privacy config. Missing fields become empty strings, false or empty
     * lists.
     */
    public final PrivacyConfigInfo parsePrivacyConfig(String value) {
        try {
            PrivacyConfigInfo privacyConfigInfo = new PrivacyConfigInfo();
            JSONObject jsonObject = new JSONObject(value);

            privacyConfigInfo.privacyTitle = jsonObject.optString("privacy_title");
            privacyConfigInfo.privacyContent = jsonObject.optString("privacy_content");
            privacyConfigInfo.privacyVersion = jsonObject.optString("privacy_version");
            privacyConfigInfo.privacyAgreeText = jsonObject.optString("privacy_agree_text");
            privacyConfigInfo.privacyDisAgreeText = jsonObject.optString("privacy_disagree_text");
            privacyConfigInfo.privacyContentUrlencode = jsonObject.optBoolean("privacy_content_urlencode");
            // privacy_url and privacy_name may each hold several entries separated by a pipe
            // character.
            privacyConfigInfo.privacyUrl = splitByPipe(jsonObject.optString("privacy_url"));
            privacyConfigInfo.privacyName = splitByPipe(jsonObject.optString("privacy_name"));

            WarnTipInfo warnTipInfo = new WarnTipInfo();
            warnTipInfo.warnTitle = jsonObject.optString("warn_title");
            warnTipInfo.warnContent = jsonObject.optString("warn_content");
            warnTipInfo.warnBackText = jsonObject.optString("warn_back_text");
            warnTipInfo.warnExitText = jsonObject.optString("warn_exit_text");
            privacyConfigInfo.warnTipInfo = warnTipInfo;
            return privacyConfigInfo;
        } catch (Exception e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("OnlineConfig privacyConfigInfo read exception: ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex. a|b gives [a, b], a single
     * value gives a one-element list, and empty or null gives an empty list. The list built by
     * Arrays.asList is fixed-size.
     */
    public final List<String> splitByPipe(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("|")) {
                return Arrays.asList(value.split("\\|"));
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(value);
            return list;
        }
        return new ArrayList<>();
    }
}
