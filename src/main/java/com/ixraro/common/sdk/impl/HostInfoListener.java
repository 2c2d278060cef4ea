/*
 * Turns a host-info HTTP result into a dispatcher call: the success body is parsed into a
 * JSONObject and handed on, while a transport error reaches the same failure call as bad JSON
 * does.
 */
package com.ixraro.common.sdk.impl;

import com.ixraro.common.sdk.api.OnHttpCoreListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HostInfoListener implements OnHttpCoreListener {

    private final SdkCore core;

    public HostInfoListener(SdkCore core) {
        this.core = core;
    }

    /**
     * response must be JSON text. If parsing fails, the stack trace prints and getHostFail is
     * called.
     */
    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        try {
            JSONObject host = new JSONObject(result);
            core.handleDispatcher.getHostSuccess(host);
        } catch (JSONException e) {
            e.printStackTrace();
            core.handleDispatcher.getHostFail();
        }
    }

    @Override
    public void onError(String result) {
        // The error text is dropped, so the dispatcher only learns that the lookup failed.
        core.handleDispatcher.getHostFail();
    }
}
