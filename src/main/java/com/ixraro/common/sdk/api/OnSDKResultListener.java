package com.ixraro.common.sdk.api;

/**
 * <p>
 * Title: OnSDKResultListener
 * </p>
 * <p>
 * Description: SDK接口结果回调
 * </p>
 */
public interface OnSDKResultListener {
    /**
     * This is passed to SDKInterface.initSdk, and each result comes back as one plain string.
     */
    public void onResult(String result);
}
