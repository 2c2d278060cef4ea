package com.ixraro.common.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareUtils {
    private static final String DEVICE_ID = "device_id";
    private static final String GOOGLE_AD_ID = "google_ad_id";
    public static final String PRIVACY_STATUS = "privacy_status";
    public static final String PRIVACY_VERSION = "privacy_version";
    private static final String SHARE_NAME = "Ixraro_Common_Sdk";
    private static ShareUtils instance;
    private final SharedPreferences sharedPreferences;

    private ShareUtils(Context paramContext) {
        this.sharedPreferences = paramContext.getSharedPreferences(SHARE_NAME, 0);
    }

    public static synchronized ShareUtils getInstance(Context paramContext) {
        if (instance == null)
            instance = new ShareUtils(paramContext);
        return instance;
    }

    public String getDeviceId() {
        return this.sharedPreferences.getString(DEVICE_ID, "");
    }

    public String getGoogleAdId() {
        return this.sharedPreferences.getString(GOOGLE_AD_ID, "");
    }

    public boolean getPrivacyStatus() {
        return this.sharedPreferences.getBoolean(PRIVACY_STATUS, false);
    }

    public String getPrivacyVersion() {
        return this.sharedPreferences.getString(PRIVACY_VERSION, "");
    }

    public Object getValue(String paramString, Object paramObject) {
        if (TextUtils.isEmpty(paramString))
            return null;
        if (paramObject == null)
            CommonLog.ee("getValue defaultValue is null, get sharepreferens failed; key = " + paramString);
        if (paramObject instanceof String)
            return this.sharedPreferences.getString(paramString, (String)paramObject);
        if (paramObject instanceof Boolean)
            return this.sharedPreferences.getBoolean(paramString, ((Boolean)paramObject).booleanValue());
        if (paramObject instanceof Integer)
            return this.sharedPreferences.getInt(paramString, ((Integer)paramObject).intValue());
        return null;
    }

    public void setDeviceId(String paramString) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(DEVICE_ID, paramString);
        editor.apply();
    }

    public void setGoogleAdId(String paramString) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(GOOGLE_AD_ID, paramString);
        editor.apply();
    }

    public void setPrivacyStatus(boolean paramBoolean) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(PRIVACY_STATUS, paramBoolean);
        editor.apply();
    }

    public void setPrivacyVersion(String paramString) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(PRIVACY_VERSION, paramString);
        editor.apply();
    }

    public void setValue(String paramString, Object paramObject) {
        if (TextUtils.isEmpty(paramString))
            return;
        if (paramObject == null) {
            CommonLog.ee("setValue value is null, save sharepreferens failed; key = " + paramString);
            return;
        }
        SharedPreferences.Editor editor = null;
        if (paramObject instanceof String) {
            editor = this.sharedPreferences.edit().putString(paramString, (String)paramObject);
        } else if (paramObject instanceof Boolean) {
            editor = this.sharedPreferences.edit().putBoolean(paramString, ((Boolean)paramObject).booleanValue());
        } else if (paramObject instanceof Integer) {
            editor = this.sharedPreferences.edit().putInt(paramString, ((Integer)paramObject).intValue());
        }
        if (editor != null)
            editor.apply();
    }
}
