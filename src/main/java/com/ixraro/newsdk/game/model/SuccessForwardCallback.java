/*
 * Passes both success results and errors straight through to the wrapped callback, with no cast or
 * other work; the YjCodeLoginModel argument is not kept.
 */
package com.ixraro.newsdk.game.model;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class SuccessForwardCallback implements OnResultCallback {

    public final OnResultCallback callback;

    public SuccessForwardCallback(YjCodeLoginModel model, OnResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
