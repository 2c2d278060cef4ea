/*
 * Receives the updateYjcodePassword outcome: no data on success, or an error code and message.
 */
package com.ixraro.newsdk.game.api;

public interface OnSdkUpdateYjcodePasswordListener {
        void onSuccess();

        void onFail(int code, String msg);
    }
