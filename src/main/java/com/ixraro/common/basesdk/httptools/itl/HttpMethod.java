package com.ixraro.common.basesdk.httptools.itl;

/**
 * Method names compared with equals. HttpClientLog logs a body only for POST.
 */
public interface HttpMethod {

    /**
     * find
     */
    String GET = "GET";

    /**
     * save or update
     */
    String POST = "POST";
}
