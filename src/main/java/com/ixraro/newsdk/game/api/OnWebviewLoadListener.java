/*
 * Three callbacks with no arguments, which mark the start, error and finish of a load.
 */
package com.ixraro.newsdk.game.api;

public interface OnWebviewLoadListener {
    void onStart();
    void onError();
    void onFinish();
}
