/*
 * Bundles one HTTP result: the status code, response headers, raw body text and a model of type T,
 * all fixed at construction and read through getters.
 */
package com.ixraro.common.basesdk.httptools.http;

import java.util.List;
import java.util.Map;

public class Response<T> {
    private final int code;

    private final String body;

    private Map<String, List<String>> headers;
    private final T model;


    public Response(int code, Map<String, List<String>> headers, String body, T model) {
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.model = model;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public T getModel() {
        return model;
    }
}
