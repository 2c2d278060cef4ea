package com.ixraro.common.basesdk.httptools.itl;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.http.Response;

/**
 * onSuccess may itself throw. onError receives only an Exception, whereas ResponseCallback.onFail
 * takes any Throwable.
 */
public interface ResponseListener {

    /**
     * http onError
     *
     * @param e exception
     */
    void onError(Exception e);

    /**
     * http onSuccess
     *
     * @param request  request
     * @param response Response
     */
    <T> void onSuccess(Request request, Response<T> response) throws Exception;
}
