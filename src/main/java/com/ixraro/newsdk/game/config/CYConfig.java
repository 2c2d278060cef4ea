/*
 * Holds the SDK's shared configuration. init builds it from a JSON asset bundled with the app and
 * from the values the caller passes in. init first writes the device id and default login layouts
 * to AccountStore preferences. It then copies the caller's arguments and the JSON fields into
 * fields that the getters expose. The single instance is created empty, so getters return null
 * strings and isPreVersion returns true until init has succeeded. init must therefore run before
 * anything reads the getters.
 */
package com.ixraro.newsdk.game.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.AccountStore;

import org.json.JSONObject;

public class CYConfig {
    /**
     * Asset file name opened through the app's AssetManager in init. If the file is missing, init
     * returns false.
     */
    private static final String ASSET_JSON_NAME = "CYPlatform.json";

    /**
     * Data
     */
    private String appId;
    private String appKey;
    private String ip;
    private String deviceId;
    private String logo;
    private String appRegion;
    private String googleServerClientId;
    private String twitterAppKey;
    private String twitterAppSecret;
    private String appleClient;

    private boolean isTakeOverCodeLogin;
    /**
     * Starts as true, so isPreVersion reports true even before init runs or when init fails.
     */
    private boolean isPreVersion = true;
    private boolean isRequestGooglePlayGamesAuth;
    private boolean isRequestFacebookBusiness = false;


    /**
     * Url
     */
    public String privacyUrl;
    public String userUrl;

    /**
     * Created eagerly when the class loads. It holds no JSON values until init completes.
     */
    private static final CYConfig INSTANCE = new CYConfig();

    /**
     * Returns true only when the asset was read and parsed. An empty asset or any exception gives
     * false. Fields are assigned only at the end, so a failed call leaves the earlier values
     * unchanged.
     */
    public boolean init(Context context, String ip, String deviceId, boolean debug, String privacyUrl,
                        String userAgreementUrl) {
        CyLog.i("初始化参数配置");
        boolean result = true;
        try {
            CyLog.setDebug(debug);
            // Runs before the asset is opened, so the device id is saved to preferences even if
            // init later returns false.
            AccountStore.getInstance(context).prefs.edit().putString("device_id", deviceId).apply();
            // Opening a missing asset throws. The catch below turns that into false, and none of
            // the fields are assigned.
            String json = CommonUtils.inputStreamToString(context.getAssets().open(ASSET_JSON_NAME));
            if (TextUtils.isEmpty(json)) {
                // An empty asset returns early without passing through the catch, so nothing is
                // logged and no fields change.
                return false;
            }
            JSONObject configObject = new JSONObject(json);

            String loginVerticalConfig = configObject.optString("loginConfigVertical");
            String loginHorizontalConfig = configObject.optString("loginConfigHorizontal");

            // A missing or empty key falls back to a built-in list. For example, JSON without
            // loginConfigVertical gives "google,facebook", and JSON without loginConfigHorizontal
            // gives "guest,jianguo".
            loginVerticalConfig = TextUtils.isEmpty(loginVerticalConfig) ?
                    "google,facebook" : loginVerticalConfig;
            loginHorizontalConfig = TextUtils.isEmpty(loginHorizontalConfig) ?
                    "guest,jianguo" : loginHorizontalConfig;
            // Only seed the stored login layouts when none has been saved yet
            if (TextUtils.isEmpty(AccountStore.getInstance(context).getLoginVerticalConfig())) {
                AccountStore.getInstance(context).prefs.edit()
                        .putString("login_vertical_config", loginVerticalConfig).apply();
            }

            // The horizontal layout is seeded the same way as the vertical one, under its own
            // preference key.
            if (TextUtils.isEmpty(AccountStore.getInstance(context).getLoginHorizontalConfig())) {
                AccountStore.getInstance(context).prefs.edit()
                        .putString("login_horizonal_config", loginHorizontalConfig).apply();
            }

            // Reached only after the JSON parsed. Absent keys give empty strings from optString,
            // so after a successful init these string fields are not null.
            this.ip = ip;
            this.deviceId = deviceId;
            this.privacyUrl = privacyUrl;
            this.userUrl = userAgreementUrl;
            this.appId = configObject.optString("appId");
            this.appKey = configObject.optString("appKey");
            this.logo = configObject.optString("logo");
            this.appRegion = configObject.optString("appRegion");
            // optBoolean without a fallback gives false for an absent key. isPreVersion below is
            // the only flag whose fallback is true, which matches its field initializer.
            this.isTakeOverCodeLogin = configObject.optBoolean("isTakeOverCodeLogin");
            this.googleServerClientId = configObject.optString("googleServerClientId");
            this.isRequestGooglePlayGamesAuth = configObject.optBoolean("isRequestGooglePlayGamesAuth", false);
            this.twitterAppKey = configObject.optString("twitterAppKey");
            this.twitterAppSecret = configObject.optString("twitterAppSecret");
            this.appleClient = configObject.optString("appleClient");
            this.isPreVersion = configObject.optBoolean("isPreVersion", true);
            this.isRequestFacebookBusiness = configObject.optBoolean("isRequestFacebookBusiness", false);
        } catch (Exception e) {
            // Any failure, including malformed JSON, is logged and reported as false instead of
            // being thrown to the caller.
            CyLog.ee(e);
            result = false;
        }
        return result;
    }

    public static CYConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getIp() {
        return ip;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    /**
     * This getter and the next three map null to an empty string, and null occurs only before a
     * successful init. getAppId, getAppKey, getIp, getDeviceId and getAppleClient can still return
     * null at that point.
     */
    public String getAppRegion() {
        return appRegion == null ? "" : appRegion;
    }

    public String getGoogleServerClientId() {
        return googleServerClientId == null ? "" : googleServerClientId;
    }

    public String getTwitterAppKey() {
        return twitterAppKey == null ? "" : twitterAppKey;
    }

    public String getTwitterAppSecret() {
        return twitterAppSecret == null ? "" : twitterAppSecret;
    }

    public String getAppleClient() {
        return appleClient;
    }

    public boolean isTakeOverCodeLogin() {
        return isTakeOverCodeLogin;
    }

    public boolean isPreVersion() {
        return isPreVersion;
    }

    public boolean isRequestGooglePlayGamesAuth() {
        return isRequestGooglePlayGamesAuth;
    }

    public boolean isRequestFacebookBusiness() {
        return isRequestFacebookBusiness;
    }

    /**
     * Matches the stored string against the enum constant names, case-sensitively. An empty,
     * unknown or differently cased value, for example "gamebox", falls through to GameNuts.
     */
    public LogoType getLogo() {
        if (!TextUtils.isEmpty(logo)) {
            if (logo.equals(LogoType.CXSSS.name())) {
                return LogoType.CXSSS;
            } else if (logo.equals(LogoType.Cyou.name())) {
                return LogoType.Cyou;
            } else if (logo.equals(LogoType.GameBox.name())) {
                return LogoType.GameBox;
            } else if (logo.equals(LogoType.GameNuts.name())) {
                return LogoType.GameNuts;
            }
        }
        return LogoType.GameNuts;
    }
}
