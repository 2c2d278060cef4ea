/*
 * Posts one request through the plain client and writes the two string arrays in the reply into
 * AccountStore preferences: vInfo under login_vertical_config and info under
 * login_horizonal_config. It takes no callback. Transport and parse failures are only logged, and
 * the caller is never told when the values are written.
 */
package com.ixraro.newsdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginTypeHttp extends GameHttp {

    // Fetches the enabled login types and stores them as comma-joined lists.
    public static void fetchLoginTypes(final Context appContext) {
        // sdkversion carries the host app's version name, and region carries the configured app
        // region.
        Request request = new Request.Builder().setMethod("POST").setPath("/foreign/V3/get/loginType")
                .addParam("system", "android")
                .addParam("expand", "new")
                .addParam("sdkversion", CommonUtils.getAppVersionName(appContext))
                .addParam("region", CYConfig.getInstance().getAppRegion())
                .Build();
        GameHttp.requestPlain(appContext, request, new OnResultCallback() {
            @Override
            public void onError(ApiException e) {
                // Only logged; previously saved values stay in place.
                CyLog.e(StringBuilderUtil.newBuilder("onlineConfig fail: ").append(e.toString()).toString());
            }

            @Override
            public void onSuccess(Object data) {
                String result = (String) data;
                CyLog.i("onlineConfig = " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray verticalTypes = json.optJSONArray("vInfo");
                    if (verticalTypes != null) {
                        // Example: ["email","google"] becomes email,google. The comma is skipped
                        // after the last index.
                        String verticalConfig = "";
                        for (int i = 0; i < verticalTypes.length(); i++) {
                            verticalConfig += verticalTypes.optString(i);
                            if (i != verticalTypes.length() - 1) {
                                verticalConfig += ",";
                            }
                        }
                        CyLog.i("vertical = " + verticalConfig);
                        // An empty array gives an empty string, which is not written, so the
                        // earlier saved value is kept.
                        if (!TextUtils.isEmpty(verticalConfig)) {
                            AccountStore.getInstance(appContext).prefs.edit()
                                    .putString("login_vertical_config", verticalConfig).apply();
                        }
                    }
                    // Here info holds the horizontal list, not an object as in the login replies.
                    // A missing or non-array value is skipped.
                    JSONArray horizontalTypes = json.optJSONArray("info");
                    if (horizontalTypes != null) {
                        String horizontalConfig = "";
                        for (int i = 0; i < horizontalTypes.length(); i++) {
                            horizontalConfig += horizontalTypes.optString(i);
                            if (i != horizontalTypes.length() - 1) {
                                horizontalConfig += ",";
                            }
                        }
                        CyLog.i("horizontal = " + horizontalConfig);
                        if (!TextUtils.isEmpty(horizontalConfig)) {
                            // Readers must use this exact key spelling, login_horizonal_config.
                            AccountStore.getInstance(appContext).prefs.edit()
                                    .putString("login_horizonal_config", horizontalConfig).apply();
                        }
                    }
                } catch (Exception e) {
                    CyLog.e(e);
                }
            }
        });
    }

}
