/*
 * Process-wide store for SDK values in the private SharedPreferences file SHARE_NAME. Typed
 * getters and setters cover the device id, advertising id and privacy consent. getValue and
 * setValue handle any key holding a String, Boolean or Integer. Writes use apply(), so memory is
 * updated at once and the disk write happens asynchronously.
 */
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
    /**
     * Created lazily under getInstance's lock; later Context arguments are ignored, so the first
     * caller's context backs the preferences.
     */
    private static ShareUtils instance;
    private final SharedPreferences sharedPreferences;

    private ShareUtils(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ShareUtils getInstance(Context context) {
        if (instance == null)
            instance = new ShareUtils(context);
        return instance;
    }

    /**
     * Getters return a default for keys never written: "" for strings, false for privacy status.
     */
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

    /**
     * Chooses the SharedPreferences getter from the runtime type of defaultValue; for example,
     * getValue("x", 0) reads an int and returns an Integer. A null default is logged, fails every
     * instanceof check and returns null. An empty key or any other type, such as Long, also
     * returns null. A stored value of a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public Object getValue(String key, Object defaultValue) {
        if (TextUtils.isEmpty(key))
            return null;
        if (defaultValue == null)
            CommonLog.ee("getValue defaultValue is null, get sharepreferens failed; key = " + key);
        if (defaultValue instanceof String)
            return this.sharedPreferences.getString(key, (String)defaultValue);
        if (defaultValue instanceof Boolean)
            return this.sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer)
            return this.sharedPreferences.getInt(key, (Integer) defaultValue);
        return null;
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(DEVICE_ID, deviceId);
        editor.apply();
    }

    public void setGoogleAdId(String googleAdId) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(GOOGLE_AD_ID, googleAdId);
        editor.apply();
    }

    public void setPrivacyStatus(boolean agreed) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(PRIVACY_STATUS, agreed);
        editor.apply();
    }

    public void setPrivacyVersion(String privacyVersion) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(PRIVACY_VERSION, privacyVersion);
        editor.apply();
    }

    /**
     * Only String, Boolean and Integer values are written. Any other type leaves editor null and
     * stores nothing, without a log. A null value is logged and skipped, and an empty key is
     * ignored silently.
     */
    public void setValue(String key, Object value) {
        if (TextUtils.isEmpty(key))
            return;
        if (value == null) {
            CommonLog.ee("setValue value is null, save sharepreferens failed; key = " + key);
            return;
        }
        SharedPreferences.Editor editor = null;
        if (value instanceof String) {
            editor = this.sharedPreferences.edit().putString(key, (String)value);
        } else if (value instanceof Boolean) {
            editor = this.sharedPreferences.edit().putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor = this.sharedPreferences.edit().putInt(key, (Integer) value);
        }
        if (editor != null)
            editor.apply();
    }
}
