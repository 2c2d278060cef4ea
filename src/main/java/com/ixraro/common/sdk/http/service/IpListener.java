/*
 * Turns the IP lookup reply into a bare address: the response is parsed as a JSON object and only
 * its ip field is passed on, while transport errors are logged and forwarded.
 */
package com.ixraro.common.sdk.http.service;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONObject;

public class IpListener implements OnHttpCoreListener<String> {
    public final OnHttpCoreListener<String> listener;

    public IpListener(IpService service, OnHttpCoreListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        // A missing ip field gives success with an empty string. A reply that is not a JSON object
        // goes to onError with the exception message, and so does an exception thrown by the
        // caller's own onSuccess.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String ip = jsonObject.optString("ip");
            listener.onSuccess(ip);
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        CommonLog.e(message);
        listener.onError(message);
    }
}
