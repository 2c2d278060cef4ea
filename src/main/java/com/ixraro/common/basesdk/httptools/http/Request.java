/*
 * Describes one request, assembled by the nested Builder: its methods fill public fields and Build
 * copies them into a new Request, putting empty maps in place of missing headers or params so
 * readers can iterate them without null checks. Builder(Request) reloads a built request so it can
 * be changed and rebuilt.
 */
package com.ixraro.common.basesdk.httptools.http;

import com.ixraro.common.basesdk.httptools.model.BaseModel;
import com.ixraro.common.basesdk.httptools.util.HttpLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    private String mPath;
    private String mMethod;
    private Map<String, String> mHeaders;
    private Map<String, Object> mParams;
    private String mBody;
    private BaseModel mMultipartFormData;
    private RequestOption mOption;

    /**
     * Private, so instances come only from Builder.Build.
     */
    private Request() {

    }

    public String getBody() {
        return mBody;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getMethod() {
        return mMethod;
    }

    public BaseModel getMultipartFormData() {
          return null;
    }

    public RequestOption getOption() {
        return mOption;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getPath() {
        return mPath;
    }

    public static class Builder {
        public String path;
        public String method;
        public Map<String, String> headers;
        public Map<String, Object> params;
        public String body;
        public BaseModel multipartFormData;
        /**
         * Each builder starts with a fresh default option.
         */
        public RequestOption option = RequestOption.createDefaultRequestOption();

        public Builder() {
        }

        /**
         * Shares rather than copies the source's header and param maps, so addHeader or addParam
         * here also changes the source request. A null source only logs an error, leaving an empty
         * builder.
         */
        public Builder(Request request) {
            if (request == null) {
                HttpLog.e("Builder Request is null");
                return;
            }

            this.path = request.getPath();
            this.method = request.getMethod();
            this.headers = request.getHeaders();
            this.params = request.getParams();
            this.body = request.getBody();
            this.multipartFormData = request.getMultipartFormData();
            this.option = request.getOption();
        }

        public Request Build() {
            // Build reuses the builder's own maps, so requests built twice from one builder share
            // them.
            if (this.headers == null) {
                this.headers = new HashMap<String, String>(0);
            }

            if (this.params == null) {
                this.params = new HashMap<String, Object>(0);
            }

            Request request = new Request();

            request.mPath = this.path;
            request.mMethod = this.method;
            request.mHeaders = this.headers;
            request.mParams = this.params;
            request.mBody = this.body;
            request.mOption = this.option;


            return request;
        }

        public Builder addBody(String body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // Null values are dropped; the map is created on first use and a repeated name
            // overwrites the earlier value.
            if (value == null) return this;
            if (this.headers == null)
                this.headers = new HashMap<>();
            this.headers.put(name, value);
            return this;
        }

        /**
         * Replaces the whole map, dropping headers added before; null leads Build to use an empty
         * map.
         */
        public Builder addHeader(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }


        public Builder addParam(String name, Object value) {
            if (value == null) return this;
            // Params added one by one keep insertion order in this LinkedHashMap; the empty
            // default from Build is a HashMap.
            if (this.params == null) {
                this.params = new LinkedHashMap<String, Object>();
            }
            this.params.put(name, value);
            return this;
        }

        /**
         * Replaces the whole param map the same way; null again ends up as an empty map.
         */
        public Builder addParam(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setMultipartFormData(BaseModel multipartFormData) {
            return this;
        }

        public Builder setOption(RequestOption option) {
            this.option = option;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
