/*
 * Holds per-request connection settings: base URL, connect and read timeouts, the thread for
 * response callbacks, a connect retry limit and a retry counter. Values are set only through
 * Builder, whose fields start at the same defaults as the option's own. Unlike the other fields,
 * retryCount changes after construction through addRetryCount and is not carried over by
 * Builder(RequestOption).
 */
package com.ixraro.common.basesdk.httptools.http;

public class RequestOption {

    /**
     * 15 * 1000 = 15000, the default for both connect and read timeouts.
     */
    private static final int  DEFAULT_CONNECT_TIMEOUT=15*1000;
    private static final int  DEFAULT_READ_TIMEOUT=15*1000;
    private static final int  DEFAULT_CONNECT_RETRY_TIMES=1;

    private String mBaseUrl;

    private Integer mConnectTimeout=DEFAULT_CONNECT_TIMEOUT;

    private Integer mReadTimeout=DEFAULT_READ_TIMEOUT;

    private ResponseCallBackThread mCallBackThread;

    private Integer mMaxConnectRetryTimes=DEFAULT_CONNECT_RETRY_TIMES;

    /**
     * Counts retries already made; starts at 0 for each built option and only grows.
     */
    private int retryCount;

    private RequestOption(){}

    public void addRetryCount(){
        retryCount++;
    }

    /**
     * Same result as new Builder().build(), since every value passed equals the builder's field
     * default; baseUrl stays null.
     */
    public static RequestOption createDefaultRequestOption(){
        return new Builder().connectTimeout(DEFAULT_CONNECT_TIMEOUT)
                .readTimeout(DEFAULT_READ_TIMEOUT)
                .callBackThread(ResponseCallBackThread.MAIN_THREAD)
                .connectRetryTimes(DEFAULT_CONNECT_RETRY_TIMES)
                .build();
    }


    public String getBaseUrl() {
        return mBaseUrl;
    }

    public ResponseCallBackThread getCallBackThread() {
        return mCallBackThread;
    }

    public Integer getConnectTimeout() {
        return mConnectTimeout;
    }

    public Integer getMaxConnectRetryTimes() {
        return mMaxConnectRetryTimes;
    }

    public Integer getReadTimeout() {
        return mReadTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static class Builder {

        private String baseUrl;

        private Integer connectTimeout=DEFAULT_CONNECT_TIMEOUT;

        private Integer readTimeout=DEFAULT_READ_TIMEOUT;

        private ResponseCallBackThread callBackThread= ResponseCallBackThread.MAIN_THREAD;

        private Integer  connectRetryTimes=DEFAULT_CONNECT_RETRY_TIMES;

        /**
         * Copies every setting except retryCount, so an option rebuilt from another starts
         * counting retries from zero; requestOption must not be null.
         */
        public Builder(RequestOption requestOption){
            baseUrl=requestOption.getBaseUrl();
            connectTimeout=requestOption.getConnectTimeout();
            readTimeout=requestOption.getReadTimeout();
            callBackThread=requestOption.getCallBackThread();
            connectRetryTimes=requestOption.getMaxConnectRetryTimes();
        }

        public Builder(){

        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Each call makes a new option with retryCount 0, so one builder can produce several
         * independent options.
         */
        public RequestOption build() {
            RequestOption requestOption = new RequestOption();
            requestOption.mBaseUrl = baseUrl;
            requestOption.mConnectTimeout = connectTimeout;
            requestOption.mReadTimeout = readTimeout;
            requestOption.mCallBackThread = callBackThread;
            requestOption.mMaxConnectRetryTimes=connectRetryTimes;
            return requestOption;
        }

        public Builder callBackThread(ResponseCallBackThread callBackThread) {
            this.callBackThread = callBackThread;
            return this;
        }

        public Builder connectRetryTimes(int times){
            this.connectRetryTimes=times;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }
}
