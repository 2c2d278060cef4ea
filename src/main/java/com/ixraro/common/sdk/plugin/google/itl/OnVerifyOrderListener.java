/*
 * Tells the caller whether the server accepted a purchase during order verification.
 */
package com.ixraro.common.sdk.plugin.google.itl;

public interface OnVerifyOrderListener {

    void onSuccess();

    void onFail();
}
