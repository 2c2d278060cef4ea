/*
 * Receives the getYjcode result: a string on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

public interface OnSdkGetYjcodeListener {
        void onSuccess(String code);

        void onFail(int code, String msg);
    }
