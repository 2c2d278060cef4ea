/*
 * Requests the version and online-config data from the billing server. It sends an SDK start
 * event, then picks a privacy-config key from the device language. It then issues a signed GET
 * carrying the app version and a comma-separated key list, with a NewVersionListener wrapping this
 * object as the callback. Each result is first reported to mbiPlugin on the calling thread and
 * then posted to the listener on the main thread.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.basesdk.mbi.util.SystemUtils;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.http.service.NewVersionService;
import com.ixraro.common.sdk.http.service.NewVersionListener;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

public class VersionConfigFactory extends Handler implements OnHttpCoreListener<OnlineConfigInfo> {

    public final Context context;
    public final SdkDispatcher dispatcher;
    public final OnHttpCoreListener<OnlineConfigInfo> listener;

    public VersionConfigFactory(Context context, SdkDispatcher dispatcher, OnHttpCoreListener<OnlineConfigInfo> listener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    public void requestConfig() {
        // The start event is sent before the request.
        MbiCore.sendInitSdkEvent(dispatcher.mbiPlugin.getActivity(), EventType.NEW_VERSION.getStart(), null, "");
        NewVersionService newVersionService = new NewVersionService();


        String deviceLanguage = SystemUtils.getDeviceLanguage();
        // The language is lowercased so the substring checks below match. For example, "zh-TW"
        // becomes "zh-tw".
        deviceLanguage = deviceLanguage.toLowerCase();

        CommonLog.i("DeviceLanguage = " + deviceLanguage);

        String languageParam;

        // 繁体中文地区统一使用 zh-tw
        if (deviceLanguage.contains("zh-tw") ||
                deviceLanguage.contains("zh-hk") ||
                deviceLanguage.contains("zh-mo") ||
                deviceLanguage.contains("zh-rtw") ||
                deviceLanguage.contains("zh_rtw") ||
                deviceLanguage.contains("zh_tw") ||
                deviceLanguage.contains("zh-rhk") ||
                deviceLanguage.contains("zh_rhk") ||
                deviceLanguage.contains("zh_hk") ||
                deviceLanguage.endsWith("hant") ||
                deviceLanguage.contains("zh_mo") ||
                deviceLanguage.contains("zh_rmo") ||
                deviceLanguage.contains("zh-rmo")) {
            // All Traditional Chinese variants collapse to one value. For example, "zh_rhk" and
            // "zh-hant" (which ends with "hant") both give "zh-tw".
            languageParam = "zh-tw";
        } else {
            // "en" is the default when no entry matches. The loop takes the first entry of
            // NewVersionService.languages that appears anywhere in the device string, so the order
            // of that list decides between overlapping entries.
            languageParam = "en";

            for (String language : NewVersionService.languages) {
                if (deviceLanguage.contains(language)) {
                    languageParam = language;
                    break;
                }
            }
        }

        // For example, "zh-tw" becomes "privacy_config_zh-tw", and this is also the value passed
        // to NewVersionListener.
        languageParam = StringBuilderFactory.newStringBuilder("privacy_config_").append(languageParam).toString();

        // With "zh-tw", the list is
        // "AD,sdk_agreement_config,privacy_config,privacy_config_zh-tw,sdk_event".
        StringBuilder keys = new StringBuilder().append("AD")
                .append(",")
                .append("sdk_agreement_config")
                .append(",")
                .append("privacy_config")
                .append(",")
                .append(languageParam)
                .append(",")
                .append("sdk_event");


        HttpCore.requestBilling(context,
                // 1. 创建 Request
                new Request.Builder()
                        .setPath(ProtocolCore.UPDATE_INFO)
                        .setMethod("GET")
                        .addParam("app_version", CommonUtils.getAppVersionName(context))
                        .addParam("keys", keys)
                        .Build(),
                new NewVersionListener(newVersionService, languageParam, this));

    }

    @Override
    public void onError(final String errorMsg) {
        // The mbi plugin receives the error text at once on the calling thread, while the listener
        // gets it later on the main thread.
        dispatcher.mbiPlugin.onNewVersionResult(errorMsg);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorMsg);
            }
        });
    }

    @Override
    public void onSuccess(OnlineConfigInfo onlineConfigInfo) {
        // null tells the mbi plugin that the request succeeded, as opposed to the error text
        // passed in onError.
        dispatcher.mbiPlugin.onNewVersionResult(null);
        post(new ConfigSuccessRunnable(this, onlineConfigInfo));
    }

}
