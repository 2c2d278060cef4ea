/*
 * Shared header names and Content-Type values; HttpClientLog matches a request's Content-Type
 * against these exactly, so a value with parameters such as a charset matches none.
 */
package com.ixraro.common.basesdk.httptools.itl;

public interface Headers {


     String CONTENT_TYPE = "Content-Type";


     String AUTHORIZATION = "Authorization";


    String CONTENT_TYPE_APPLICATION_JSON = "application/json";


    String CONTENT_TYPE_X_WWW_FORM_URLENCODE = "application/x-www-form-urlencoded";


    String CONTENT_TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream";


    String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";


    String USER_AGENT="User-Agent";
}
