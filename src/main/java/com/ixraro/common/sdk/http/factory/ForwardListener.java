/*
 * Passes each success and each error straight to the wrapped listener on the calling thread, with
 * no parsing and no thread switch.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;

import com.ixraro.common.sdk.api.OnHttpCoreListener;

public class ForwardListener implements OnHttpCoreListener<String> {

    public final Context context;
    public final OnHttpCoreListener<String> listener;

    public ForwardListener(Context context, OnHttpCoreListener<String> listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(String errorMsg) {
        listener.onError(errorMsg);
    }

    @Override
    public void onSuccess(String message) {
        listener.onSuccess(message);
    }
}
