package com.ixraro.newsdk.game.http.exception;

public class GenericApiException extends ApiException {

    public GenericApiException(int code, String error) {
        super(code, error);
    }

    /**
     * Uses -1 as the code, unlike the one-argument ApiException constructor, which leaves code at
     * 0.
     */
    public GenericApiException(String error) {
        super(-1, error);
    }
}
