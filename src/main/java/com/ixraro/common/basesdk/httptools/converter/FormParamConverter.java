/*
 * Builds the body of a form POST from a parameter map through UrlParamBuilder, joining pairs with
 * "&"; QueryParamConverter differs only in its encoding flag.
 */
package com.ixraro.common.basesdk.httptools.converter;

import com.ixraro.common.basesdk.httptools.itl.ParamConverter;
import com.ixraro.common.basesdk.httptools.util.UrlParamBuilder;

import java.util.Map;

public class FormParamConverter implements ParamConverter {

    @Override
    public String convert(Map<String, Object> params) {
        // Form bodies are sent as written, not URL-encoded.
        return UrlParamBuilder.build(params, "&", false);
    }
}
