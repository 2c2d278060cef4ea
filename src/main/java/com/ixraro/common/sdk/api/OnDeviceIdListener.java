package com.ixraro.common.sdk.api;

/**
 * <p>
 * Title: OnDeviceIdListener
 * </p>
 * <p>
 * Description: deviceId回调
 * </p>
 */

public interface OnDeviceIdListener {
    /**
     * 获取deviceId
     *
     * @param deviceId deviceId
     */
    void onResult(String deviceId);
}
