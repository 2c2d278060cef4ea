package com.ixraro.common.basesdk.httptools.itl;

/**
 * Supplies the base URL and the connect and read timeouts used for connections.
 */
public interface HttpParams {


    /**
     * baseUrl，建议以 / 结尾
     */
    String getBaseUrl();

    /**
     * get connection timeout
     *
     * @return connectTimeout
     */
    int getConnectTimeout();

    /**
     * get read timeout
     *
     * @return readTimeout
     */
    int getReadTimeout();
}
