/*
 * Receives the getBindInfo result: a BindAccountInfo on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.bean.BindAccountInfo;

public interface OnSdkBindAccountInfoListener {
        void onSuccess(BindAccountInfo accountInfo);

        void onFail(int code, String msg);
    }
