package com.ixraro.common.basesdk.mbi.itl;

/**
 * Receives the outcome of one MbiHttp request, either as a response body or as a failure message.
 */
public interface ResultCallback {
    void onSuccess(String data);

    void onFailure(String msg);
}
