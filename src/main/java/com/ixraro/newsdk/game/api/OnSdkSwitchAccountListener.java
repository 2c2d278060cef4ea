/*
 * Receives the switchAccount outcome: the new LoginResult, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.bean.LoginResult;

public interface OnSdkSwitchAccountListener {
        void onSuccess(LoginResult loginResult);

        void onFail(int code, String msg);
    }
