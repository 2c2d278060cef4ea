/*
 * Turns request parameters into UTF-8 body bytes for JSON and URL-encoded forms, and builds the
 * multipart Content-Type header value. Its public fields are created lazily on first use.
 * HttpClient sets all of them back to null after every request, so they never carry over to the
 * next one.
 */
package com.ixraro.common.basesdk.httptools.converter;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import com.ixraro.common.basesdk.httptools.util.UrlParamBuilder;

public class ParamConvertFactory {
    public QueryParamConverter queryConverter; // query参数转换（缓存且请求请务置null）
    public JsonParamConverter jsonConverter;   // json参数转换（缓存且请求请务置null）
    public FormParamConverter formConverter;   // form参数转换（缓存且请求请务置null）
    public MultipartBoundary multipartBoundary;// multipart boundary（缓存且请求请务置null）

    public byte[] toJsonBytes(Map<String, Object> params) {
        if (jsonConverter==null) {
            jsonConverter = new JsonParamConverter();
        }
        return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] toFormBytes(Map<String, Object> params) {
        if (formConverter==null) {
            formConverter = new FormParamConverter();
        }
        // A null or empty map gives an empty body rather than an exception; otherwise the pairs
        // are joined with "&" by UrlParamBuilder.
        return (params == null || params.isEmpty() ? "" : UrlParamBuilder.build(params, "&", false))
                .getBytes(StandardCharsets.UTF_8);
    }

    public String getMultipartContentType() {
        if (multipartBoundary==null) {
            multipartBoundary = new MultipartBoundary();
        }
        // The boundary is created once and then reused until it is cleared, so the header and any
        // body built during the same request share one boundary.
        return "multipart/form-data;boundary=" + multipartBoundary.boundary;
    }
}
