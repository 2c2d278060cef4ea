package com.ixraro.newsdk.game.api;

/**
 * Receives the result of getFacebookUserInfo. Success passes the openid first and then the
 * nickName.
 */
public interface OnSdkGetFacebookUserInfoListener {
        void onSuccess(String openid, String nickName);

        void onFail(int code, String msg);
    }
