/*
 * Answers a request for the AppsFlyer id. It reads the id from AppsFlyerLib, adds it under "data"
 * to the success result from callbackBaseResult, and passes that object to the dispatcher.
 */
package com.ixraro.common.sdk.plugin.handle;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.ixraro.common.sdk.dispatcher.HandleDispatcher;
import com.ixraro.common.sdk.plugin.BasePluginHandle;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerHandle extends BasePluginHandle {

    private static final AppsFlyerHandle INSTANCE = new AppsFlyerHandle();

    public static AppsFlyerHandle getInstance() {
        return INSTANCE;
    }

    public void getAppsFlyerUid(Context context, HandleDispatcher handleDispatcher) {
        CommonLog.i("插件——>AppsFlyer", "getAppsFlyerUid");
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        JSONObject pluginResult = callbackBaseResult("getAppsflyerUid", CALLBACK_SUCCESS_CODE);
        // startPluginResult sits inside the try, so if adding the id throws, nothing is sent and
        // the error is only logged.
        try {
            pluginResult.put("data", uid);
            handleDispatcher.startPluginResult(pluginResult);
        } catch (JSONException e) {
            CommonLog.ee("插件——>AppsFlyer", "getAppsFlyerUid error: " + e.getMessage());
        }
    }
}
