/*
 * Receives the init outcome: no data on success, or an error code and message on failure.
 */
package com.ixraro.newsdk.game.api;

public interface OnSdkInitListener {
        void onSuccess();

        void onFail(int code, String msg);
    }
