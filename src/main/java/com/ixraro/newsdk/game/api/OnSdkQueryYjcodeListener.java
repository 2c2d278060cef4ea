/*
 * Receives the queryYjcode result: the code string on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

public interface OnSdkQueryYjcodeListener {
        void onSuccess(String code);

        void onFail(int code, String msg);
    }
