package com.ixraro.common.basesdk.httptools.itl;

import java.util.Map;

/**
 * Serializes a request parameter map into a single string.
 */
public interface ParamConverter {

    /**
     * convert params to String
     *
     * @param params params
     * @return String
     */
    String convert(Map<String, Object> params);
}
