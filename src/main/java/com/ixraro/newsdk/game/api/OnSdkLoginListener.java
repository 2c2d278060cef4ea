/*
 * Receives the result of each login method in IGameInterface: a LoginResult, or an error code and
 * message.
 */
package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.bean.LoginResult;

/**
 * 登陆回调
 */
public interface OnSdkLoginListener {
        void onSuccess(LoginResult loginResult);

        void onFail(int code, String msg);
    }
