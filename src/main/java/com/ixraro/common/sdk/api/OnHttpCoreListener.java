package com.ixraro.common.sdk.api;

/**
 * <p>
 * Title: OnHttpCoreListener
 * </p>
 * <p>
 * Description: 网络回调
 * </p>
 */
public interface OnHttpCoreListener<T> {
    void onSuccess(T data);

    /**
     * A failure carries only a message string; no code or exception is passed.
     */
    void onError(String errorMsg);
}
