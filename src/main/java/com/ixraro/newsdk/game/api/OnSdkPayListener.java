/*
 * Success carries no data, and failure carries an int code and a message.
 */
package com.ixraro.newsdk.game.api;

public interface OnSdkPayListener {
    void onSuccess();
    void onFail(int code, String msg);
}
