/*
 * Forwards a success result to the wrapped callback as a String, and passes errors on unchanged;
 * the YjCodeLoginModel argument is not kept.
 */
package com.ixraro.newsdk.game.model;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class TextForwardCallback implements OnResultCallback {

    public final OnResultCallback callback;

    public TextForwardCallback(YjCodeLoginModel model, OnResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast fails on any non-String result; null is passed on as null.
        String text = (String) result;
        callback.onSuccess(text);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
