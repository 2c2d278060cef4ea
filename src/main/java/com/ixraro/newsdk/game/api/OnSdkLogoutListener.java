/*
 * Receives the logout outcome: no data on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

/**
 * 登出接口回调
 */
public interface OnSdkLogoutListener {
        void onSuccess();

        void onFail(int code, String msg);
    }
