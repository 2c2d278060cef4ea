package com.ixraro.common.basesdk.httptools.exception;

/**
 * 模型转换异常
 */
public class ModelConvertException extends Exception {

}
