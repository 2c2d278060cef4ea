/*
 * Receives the Google in-app product list when a product query finishes, or a failure.
 */
package com.ixraro.common.sdk.plugin.google.itl;

import com.ixraro.common.sdk.plugin.google.bean.GoogleInAppsProductsInfo;

import java.util.List;

public interface OnProductsResultListener {

    void onSuccess(List<GoogleInAppsProductsInfo> googleInAppsProductsInfos);

    void onFail();
}
