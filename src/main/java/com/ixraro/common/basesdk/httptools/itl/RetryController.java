package com.ixraro.common.basesdk.httptools.itl;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.http.Response;

/**
 * Both checks return true to ask for a retry. checkFail runs after an error, and checkSuccess runs
 * after a response that arrived but should still be retried.
 */
public interface RetryController {

    /**
     * check fail
     *
     * @param request request
     * @param e       exception
     * @return true:retry
     */
    boolean checkFail(Request request, Throwable e);


    /**
     * check success
     *
     * @param request  request
     * @param response Response
     * @return true:retry
     */
    <T> boolean checkSuccess(Request request, Response<T> response);
}
