package com.ixraro.common.basesdk.httptools.itl;

import com.ixraro.common.basesdk.httptools.http.Response;

/**
 * Receives a typed Response on success, or the throwable on failure.
 */
public interface ResponseCallback<T> {

    /**
     * on success
     *
     * @param response Response
     */
    void onSuccess(Response<T> response);

    /**
     * on fail
     *
     * @param throwable throwable
     */
    void onFail(Throwable throwable);
}
