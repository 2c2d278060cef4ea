package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.http.exception.ApiException;

/**
 * This is the internal result callback used by IAccountManagerInterface. Errors come as
 * ApiException rather than as a code and a message.
 */
public interface OnResultCallback<T> {

    void onSuccess(T data);

    void onError(ApiException exception);

}
