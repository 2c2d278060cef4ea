/*
 * Reports whether a Google payment or order reissue succeeded, without details.
 */
package com.ixraro.common.sdk.plugin.google.itl;

public interface OnGooglePayResultListener {

    void onSuccess();

    void onFail();
}
