/*
 * Serializes a parameter map into a JSON object string with org.json, as the JSON form of
 * ParamConverter.
 */
package com.ixraro.common.basesdk.httptools.converter;

import com.ixraro.common.basesdk.httptools.itl.ParamConverter;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class JsonParamConverter implements ParamConverter {

    @Override
    public String convert(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }
}
