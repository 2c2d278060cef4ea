/*
 * Starts a Request.Builder with path and HTTP method set; callers add params and call Build.
 */
package com.ixraro.newsdk.game.http;

import com.ixraro.common.basesdk.httptools.http.Request;

public final class RequestFactory {


    public static Request.Builder newBuilder(String subUrl, String method) {
        return new Request.Builder().setPath(subUrl).setMethod(method);
    }

}
