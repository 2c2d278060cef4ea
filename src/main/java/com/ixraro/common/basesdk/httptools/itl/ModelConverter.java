package com.ixraro.common.basesdk.httptools.itl;

import com.ixraro.common.basesdk.httptools.exception.ModelConvertException;

/**
 * Turns a response body string into a model and reports failures as ModelConvertException.
 */
public interface ModelConverter<T> {

    /**
     * convert response body to model
     *
     * @param body body
     * @return t
     * @throws ModelConvertException convert exception
     */
    T toModel(String body) throws ModelConvertException;
}
