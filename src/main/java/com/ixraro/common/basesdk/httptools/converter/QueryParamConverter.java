/*
 * Builds a GET query string from a parameter map through UrlParamBuilder, joining pairs with "&";
 * FormParamConverter makes the same call with encoding off.
 */
package com.ixraro.common.basesdk.httptools.converter;

import com.ixraro.common.basesdk.httptools.itl.ParamConverter;
import com.ixraro.common.basesdk.httptools.util.UrlParamBuilder;

import java.util.Map;

public class QueryParamConverter implements ParamConverter {

    @Override
    public String convert(Map<String, Object> params) {
        // GET query strings are URL-encoded.
        return UrlParamBuilder.build(params, "&", true);
    }
}
