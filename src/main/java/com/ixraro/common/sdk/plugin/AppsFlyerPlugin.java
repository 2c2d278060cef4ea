/*
 * Connects the game to the AppsFlyer SDK. initSdk reads the dev key from the plugin config and,
 * only when it is present, initialises and starts the library and registers a receiver for
 * uninstall-tracking tokens. startPlugin is the entry point for game calls: it maps known method
 * names to fixed AppsFlyer event names, uses any other name as the event name itself, and sends
 * them all through customEvent. customEvent turns the JSON argument into a string map, tags it
 * with the game uid, logs it to AppsFlyer and reports the same event to MbiCore. onDestroy
 * unregisters the receiver that initAppsFlyer registered.
 */
package com.ixraro.common.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.plugin.handle.AppsFlyerHandle;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description appsflyer平台插件
 */
public class AppsFlyerPlugin extends TemplatePlugin {
    public static final String TAG = "插件——>" + "AppsFlyer";
    /**
     * Stays null until registerTokenReceiver runs, so when initSdk returns early for a missing key
     * there is nothing for onDestroy to unregister.
     */
    private MyAppsFlyerReceiver tokenReceiver;

    @Override
    public void initSdk() {
        super.initSdk();
        String appsFlyerAppkey = getPlatformConfig().getPluginParam().getAppsFlyerAppkey();
        if (TextUtils.isEmpty(appsFlyerAppkey)) {
            CommonLog.e(TAG, "appsFlyerAppkey is null");
            return;
        }
        CommonLog.i(TAG, "Init AppsFlyer");
        initAppsFlyer(appsFlyerAppkey);
    }

    /**
     * 初始化AppsFlyer
     */
    public void initAppsFlyer(final String appsFlyerAppkey) {
        // The debug flag is set before init, and init runs before start, which uses the same key;
        // no conversion listener is passed to init.
        AppsFlyerLib.getInstance().setDebugLog(getPlatformConfig().isShowLog());
        AppsFlyerLib.getInstance().init(appsFlyerAppkey, null, getActivity());
        // The device id becomes the customer user id only when the stored "AppUserId" property is
        // empty, so an id already set is left in place.
        if (TextUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
            AppsFlyerLib.getInstance().setCustomerUserId(getPlatformConfig().getDeviceId());
        }
        // The start result is only logged; registration of the token receiver below happens right
        // after this call returns, whether or not start later succeeds.
        AppsFlyerLib.getInstance().start(getActivity(), appsFlyerAppkey, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                CommonLog.i(TAG, "AppsFlyer start success");
            }

            @Override
            public void onError(int code, String error) {
                CommonLog.e(TAG, "AppsFlyer start error; code = " + code + ", error = " + error);
            }
        });
        registerTokenReceiver();
    }

    private void registerTokenReceiver() {
        tokenReceiver = new MyAppsFlyerReceiver();
        tokenReceiver.setOnTokenReceiverListener(new MyAppsFlyerReceiver.OnTokenReceiverListener() {
            @Override
            public void onTokenReceived(String token) {
                updateServerUninstallToken(token);
            }
        });
        // The filter matches only APPS_FLYER_RECEIVER_ACTION, so the receiver sees nothing but
        // broadcasts sent with that exact action.
        IntentFilter intentFilter = new IntentFilter(MyAppsFlyerReceiver.APPS_FLYER_RECEIVER_ACTION);
        // On API 33 and later the flags overload is used, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(tokenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(tokenReceiver, intentFilter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横竖屏切换
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        //在应用退出时调用
        try {
            // Wrapped in try because unregistering a receiver that is not registered on this
            // context throws IllegalArgumentException; the exception is printed and destroy
            // carries on.
            if (getActivity() != null && tokenReceiver != null)
                getActivity().unregisterReceiver(tokenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 按方法名分发AppsFlyer事件，未知方法名作为自定义事件上报
     * @param pluginName    插件名
     * @param methodName    方法名
     * @param json    事件参数
     */
    @Override
    public void startPlugin(String pluginName, String methodName, String json) {
        // The base class handles the call first; an empty or null methodName then ends here with
        // an error log and no event.
        super.startPlugin(pluginName, methodName, json);
        CommonLog.i(TAG, "startPlugin methodName = " + methodName + ", json = " + json);
        if (TextUtils.isEmpty(methodName)) {
            CommonLog.ee(TAG, "AppsFlyerPlugin methodName is null");
            return;
        }
        try {
            // Seven names map to fixed event names, getAppsflyerUid asks the handle for the UID
            // through the dispatcher, and any other name is logged as an event of that exact name,
            // e.g. "levelBoss" with "{"id":3}" logs event "levelBoss".
            switch (methodName) {
                case "appsflyerCompleteRegistere":
                    completeRegisterEvent(json);
                    break;
                case "appsflyerLoginSuccess":
                    loginSuccessEvent(json);
                    break;
                case "appsflyerRoleLevelUpgrade":
                    roleLevelUpgradeEvent(json);
                    break;
                case "appsflyerAchievementUnlocked":
                    achievementUnlockedEvent(json);
                    break;
                case "appsflyerTutorialCompletion":
                    tutorialCompletionEvent(json);
                    break;
                case "appsflyerStartPurchase":
                    startPurchaseEvent(json);
                    break;
                case "appsflyerPurchaseCompletion":
                    purchaseCompletionEvent(json);
                    break;
                case "getAppsflyerUid":
                    AppsFlyerHandle.getInstance().getAppsFlyerUid(getActivity(), getHandleDispatcher());
                    break;
                default:
                    customEvent(methodName, json);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each wrapper below only swaps the game-facing method name for its fixed AppsFlyer event name
     * and forwards the JSON unchanged.
     */
    private void completeRegisterEvent(String json) {
        customEvent("af_complete_registration", json);
    }

    private void loginSuccessEvent(String json) {
        customEvent("af_login", json);
    }

    private void roleLevelUpgradeEvent(String json) {
        customEvent("af_level_achieved", json);
    }

    private void achievementUnlockedEvent(String json) {
        customEvent("af_achievement_unlocked", json);
    }

    private void tutorialCompletionEvent(String json) {
        customEvent("af_tutorial_completion", json);
    }

    private void startPurchaseEvent(String json) {
        customEvent("af_initiated_checkout", json);
    }

    private void purchaseCompletionEvent(String json) {
        customEvent("af_purchase", json);
    }

    private void customEvent(final String eventName, String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is stored as a string, so {"level":5,"vip":true} gives level "5"
                    // and vip "true"; a nested object becomes its JSON text.
                    map.put(key, jsonObject.optString(key));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the event is still sent, with a map that holds only the
            // "cyid" entry added below.
            CommonLog.e(TAG, "customEvent JSONException " + e.getMessage());
        }
        // Put after the parsed keys, so a "cyid" key in the JSON is overwritten by the game uid.
        map.put("cyid", getGameInfo().getGameUid());
        AppsFlyerLib.getInstance().logEvent(getActivity(), eventName, map, new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                CommonLog.i(TAG, "AppsFlyer logEvent: " + eventName + " success");
            }

            @Override
            public void onError(int code, String error) {
                CommonLog.e(TAG, "AppsFlyer logEvent error; code = " + code + ", error = " + error);
            }
        });
        // The same event name and map go to MbiCore under source "af", together with this device's
        // AppsFlyer UID and the game uid; the map is sent as its JSON text.
        MbiCore.adFeedBackAction(getApplication(), eventName, "af", AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()), getGameInfo().getGameUid(), String.valueOf(new JSONObject(map)));
    }

    /**
     * Called from the token receiver's listener with the intent's "token" extra as it arrived,
     * which is null when the broadcast carried no such extra.
     */
    private void updateServerUninstallToken(String token) {
        CommonLog.i(TAG, "updateServerUninstallToken token = " + token);
        //AppsFlyer卸载跟踪token
        AppsFlyerLib.getInstance().updateServerUninstallToken(getActivity(), token);
    }
}
