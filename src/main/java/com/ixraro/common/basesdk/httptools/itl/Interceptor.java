package com.ixraro.common.basesdk.httptools.itl;

import com.ixraro.common.basesdk.httptools.http.Request;

/**
 * The request that is returned is the one sent, not necessarily the argument.
 */
public interface Interceptor {


    /**
     * set Request before send
     *
     * @param request request
     * @return request to send
     */
    Request intercept(Request request);
}
