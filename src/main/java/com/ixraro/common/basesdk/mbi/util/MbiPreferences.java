package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MBI偏好设置管理器
 * 管理SDK相关的用户偏好设置
 */
public class MbiPreferences {

    /**
     * Process-wide instance, created once under the class lock in getInstance.
     */
    private static MbiPreferences instance2;
    private final SharedPreferences instance;

    private MbiPreferences(Context context) {
        this.instance = context.getSharedPreferences(
            "Ixraro_Common_Mbi", 
            Context.MODE_PRIVATE
        );
    }

    public static synchronized MbiPreferences getInstance(Context context) {
        if (instance2 == null) {
            // Keeps only the application context's preferences, so the singleton never retains an
            // Activity.
            instance2 = new MbiPreferences(context.getApplicationContext());
        }
        return instance2;
    }

    public void setUniqueId(String uniqueId) {
        // apply() updates memory at once and writes to disk in the background.
        instance.edit()
                .putString("uniqueid", uniqueId)
                .apply();
    }

    /**
     * 检查SDK是否已激活
     * 
     * @return 是否已激活
     */
    public boolean isActive() {
        return instance.getBoolean("active", false);
    }

    /**
     * 检查UniqueId是否已上传
     *
     * @return 是否已上传
     */
    public boolean isUniqueIdUploaded() {
        return instance.getBoolean("isUploadUniqueId", false);
    }

    /**
     * 获取设备唯一标识
     *
     * @return 设备唯一标识
     */
    public String getUniqueId() {
        // Empty string until setUniqueId has stored a value.
        return instance.getString("uniqueid", "");
    }

    /**
     * 标记SDK为已激活
     */
    public void markActive() {
        instance.edit()
                .putBoolean("active", true)
                .apply();
    }

    /**
     * 标记UniqueId为已上传
     */
    public void markUniqueIdUploaded() {
        instance.edit()
                .putBoolean("isUploadUniqueId", true)
                .apply();
    }
}
