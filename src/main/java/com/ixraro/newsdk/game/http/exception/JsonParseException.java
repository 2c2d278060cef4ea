/*
 * Wraps the message of an org.json parse failure; no response code is passed.
 */
package com.ixraro.newsdk.game.http.exception;

public class JsonParseException extends ApiException {
    public JsonParseException(String error) {
        super(error);
    }
}
