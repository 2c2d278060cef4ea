/*
 * Holds SDK state in the private SharedPreferences file "Ixraro_Common_Mbi": a unique id string
 * plus "active" and "isUploadUniqueId" flags, behind a lazily created process-wide instance.
 * Writes use apply, so a value is visible at once and written to disk in the background. The flags
 * are only ever set to true here; nothing clears them.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MBI偏好设置管理器
 * 管理SDK相关的用户偏好设置
 */
public class MbiPreferences {

    private static MbiPreferences instance;
    private final SharedPreferences preferences;

    private MbiPreferences(Context context) {
        this.preferences = context.getSharedPreferences(
            "Ixraro_Common_Mbi", 
            Context.MODE_PRIVATE
        );
    }

    public static synchronized MbiPreferences getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton does not keep an Activity alive.
            instance = new MbiPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void setUniqueId(String uniqueId) {
        preferences.edit()
                .putString("uniqueid", uniqueId)
                .apply();
    }

    /**
     * 检查SDK是否已激活
     * 
     * @return 是否已激活
     */
    public boolean isActive() {
        return preferences.getBoolean("active", false);
    }

    /**
     * 检查UniqueId是否已上传
     *
     * @return 是否已上传
     */
    public boolean isUniqueIdUploaded() {
        return preferences.getBoolean("isUploadUniqueId", false);
    }

    /**
     * 获取设备唯一标识
     *
     * @return 设备唯一标识
     */
    public String getUniqueId() {
        // Returns an empty string until setUniqueId runs; the 1003 log line then carries an empty
        // field.
        return preferences.getString("uniqueid", "");
    }

    /**
     * 标记SDK为已激活
     */
    public void markActive() {
        preferences.edit()
                .putBoolean("active", true)
                .apply();
    }

    /**
     * 标记UniqueId为已上传
     */
    public void markUniqueIdUploaded() {
        preferences.edit()
                .putBoolean("isUploadUniqueId", true)
                .apply();
    }
}
