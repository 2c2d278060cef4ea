/*
 * Receives the bindAccount outcome: a BindResult on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.bean.BindResult;

public interface OnSdkBindAccountListener {
        void onSuccess(BindResult bindResult);

        void onFail(int code, String msg);
    }
