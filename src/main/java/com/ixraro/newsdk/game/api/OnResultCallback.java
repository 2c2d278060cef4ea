package com.ixraro.newsdk.game.api;

import com.ixraro.newsdk.game.http.exception.ApiException2;

/**
 * This is the internal result callback used by IAccountManagerInterface. Errors come as
 * ApiException2 rather than as a code and a message.
 */
public interface OnResultCallback<T> {

    void onSuccess(T data);

    void onError(ApiException2 exception2);

}
