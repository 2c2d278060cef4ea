/*
 * Declares the steps a Google Play pay manager must supply: paying, querying products, reissuing
 * orders and handling purchase updates. It also defines the callback used when connecting to
 * Google Play. ProductType pairs each kind of goods with a numeric code and a label.
 */
package com.ixraro.common.sdk.plugin.google.pay;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixraro.common.sdk.bean.PayInfo;

import java.util.List;

public abstract class BaseAbstractPayManager {

    protected abstract void doPay(Context context, PayInfo payInfo);

    protected abstract void doQueryGoogleProductList(Context context);

    protected abstract void doReissueOrder(Context context, String roleId, String serverId);

    protected abstract void purchaseUpdated(Context context, BillingResult billingResult, List<Purchase> purchases);

    protected interface OnConnectGooglePlayListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Each constant has a fixed code: 0 for ordinary goods, 11 for subscriptions and 12 for
     * points.
     */
    public enum ProductType {
        INAPP(0, "普通商品"),
        SUBS(11, "订阅商品"),
        POINT(12, "积分商品");
        private final int code;
        private final String message;

        ProductType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

}
