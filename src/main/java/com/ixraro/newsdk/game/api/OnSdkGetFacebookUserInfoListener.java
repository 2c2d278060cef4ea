package com.ixraro.newsdk.game.api;

/**
 * Receives the result of getFacebookUserInfo. Success passes the openid first and then the
 * union id.
 */
public interface OnSdkGetFacebookUserInfoListener {
        void onSuccess(String openId, String unionId);

        void onFail(int code, String msg);
    }
