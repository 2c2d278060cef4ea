/*
 * Carries a response code and its resolved tip text as an ApiException.
 */
package com.ixraro.newsdk.game.http.exception;

public class ServerException extends ApiException {
    public ServerException(int code, String error) {
        super(code, error);
    }
}
