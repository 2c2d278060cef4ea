/*
 * Shared groundwork for Google Play payment managers. It owns one lazily built BillingClient,
 * connects it to Google Play on demand, and routes each public entry point to a hook that a
 * subclass overrides. pay, reissueOrder and queryGoogleProductList follow the same path: store the
 * callback and ids in fields, fail at once when there is no network, connect, then call doPay,
 * doReissueOrder or doQueryGoogleProductList. Purchase updates from the billing library go to
 * purchaseUpdated. Subclasses use verifyOrder, getProductDetails, getOfferToken and getPayInfos
 * for the steps after a purchase, and the default hooks do nothing.
 */
package com.ixraro.common.sdk.plugin.google.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.plugin.google.http.PayResultVerifyService;
import com.ixraro.common.sdk.plugin.google.itl.OnGooglePayResultListener;
import com.ixraro.common.sdk.plugin.google.itl.OnProductsResultListener;
import com.ixraro.common.sdk.plugin.google.itl.OnVerifyOrderListener;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePayManager extends BaseAbstractPayManager {
    // 查询商品回调
    protected OnProductsResultListener onProductListResultCallback;
    // 查询订单回调
    protected OnGooglePayResultListener onReissueOrderResultCallback;
    /**
     * Created once by getBillingClient and reused for every later call, so its purchase listener
     * keeps the first Context passed in.
     */
    protected BillingClient billingClient;
    /**
     * Holds the PayInfo of the latest pay call; each new call overwrites it.
     */
    protected PayInfo payInfo;
    protected OnGooglePayResultListener onPayResultCallback;
    /**
     * Every purchase result the billing library delivers is logged and handed on to
     * purchaseUpdated, along with the Context captured when the client was built.
     */
    private PurchasesUpdatedListener getPurchasesUpdatedListener(Context context) {
        // 当支付流程结束后会调用此回调函数
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                CommonLog.i("插件——>Google支付", "onPurchasesUpdated：code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage());
                purchaseUpdated(context, billingResult, purchases);
            }
        };
    }

    /**
     * The first call builds the client with the purchase listener and pending purchases enabled.
     * Later calls return the same instance, whatever Context they pass.
     */
    protected BillingClient getBillingClient(Context context) {
        if (billingClient == null) {
            CommonLog.i("插件——>Google支付", "billingClient init");
            billingClient = BillingClient.newBuilder(context)
                    .setListener(getPurchasesUpdatedListener(context))
                    .enablePendingPurchases()
                    .build();
        }
        return billingClient;
    }

    /**
     * pay and reissueOrder write these ids and verifyOrder reads them later, so verification uses
     * the ids from the most recent of those calls.
     */
    protected String gameUid;
    protected String cmbiChannelId;

    /**
     * 重写 doPay() ：获取支付参数
     *
     * @param context    上下文
     * @param payInfo    支付信息
     * @param gameUid    游戏uid
     * @param cmbiChannelId 渠道商id
     * @param callback   支付结果回调
     */
    public void pay(Context context, String gameUid, String cmbiChannelId, PayInfo payInfo, OnGooglePayResultListener callback) {
        // State is stored before the network check, so the callback and ids are in place by the
        // time doPay runs from the connection callback.
        onPayResultCallback = callback;
        this.payInfo = payInfo;
        this.gameUid = gameUid;
        this.cmbiChannelId = cmbiChannelId;
        isPayComplete = false;
        // Without a network the callback fails at once and no connection is attempted.
        if (!CommonUtils.isNetworkConnected(context)) {
            CommonLog.e("插件——>Google支付", "Google支付失败：网络未连接");
            callback.onFail();
            return;
        }
        try {
            // doPay runs only after Google Play reports the client ready. That may happen on this
            // call stack or later, asynchronously.
            startConnectionGooglePlay(context, new OnConnectGooglePlayListener() {
                @Override
                public void onSuccess() {
                    doPay(context, payInfo);
                }

                @Override
                public void onFail() {
                    CommonLog.e("插件——>Google支付", "Google支付失败：连接Google Play失败");
                    callback.onFail();
                }
            });
        } catch (Exception e) {
            // This also catches exceptions thrown while starting the connection, and those thrown
            // synchronously by doPay when the client was already ready; both end in a failure
            // callback.
            CommonLog.e("插件——>Google支付", e);
            callback.onFail();
        }
    }

    /**
     * Reissue uses the same network check and connection path as pay, but it leaves payInfo
     * untouched and passes roleId and serverId straight to doReissueOrder.
     */
    public void reissueOrder(Context context, String gameUid, String cmbiChannelId, String roleId, String serverId, OnGooglePayResultListener onReissueOrderResultCallback) {
        this.onReissueOrderResultCallback = onReissueOrderResultCallback;
        this.gameUid = gameUid;
        this.cmbiChannelId = cmbiChannelId;
        if (!CommonUtils.isNetworkConnected(context)) {
            CommonLog.e("插件——>Google支付", "Google支付失败：网络未连接");
            onReissueOrderResultCallback.onFail();
            return;
        }
        try {
            startConnectionGooglePlay(context, new OnConnectGooglePlayListener() {
                @Override
                public void onSuccess() {
                    doReissueOrder(context, roleId, serverId);
                }

                @Override
                public void onFail() {
                    CommonLog.e("插件——>Google支付", "Google支付失败：连接Google Play失败");
                    // Goes through the field, which holds this call's callback unless another
                    // reissueOrder call has replaced it.
                    BasePayManager.this.onReissueOrderResultCallback.onFail();
                }
            });
        } catch (Exception e) {
            CommonLog.e("插件——>Google支付", e);
            BasePayManager.this.onReissueOrderResultCallback.onFail();
        }
    }

    /**
     * 重写 doQueryGoogleProductList() ：获取商品
     */
    public void queryGoogleProductList(Context context, OnProductsResultListener onProductsResultListener) {
        // The listener is kept in a field so doQueryGoogleProductList can report the product list
        // once the connection is up.
        onProductListResultCallback = onProductsResultListener;
        if (!CommonUtils.isNetworkConnected(context)) {
            CommonLog.e("插件——>Google支付", "Google支付失败：网络未连接");
            onProductsResultListener.onFail();
            return;
        }
        try {
            startConnectionGooglePlay(context, new OnConnectGooglePlayListener() {
                @Override
                public void onSuccess() {
                    doQueryGoogleProductList(context);
                }

                @Override
                public void onFail() {
                    CommonLog.e("插件——>Google支付", "Google支付失败：连接Google Play失败");
                    BasePayManager.this.onProductListResultCallback.onFail();
                }
            });
        } catch (Exception e) {
            CommonLog.e("插件——>Google支付", e);
            BasePayManager.this.onProductListResultCallback.onFail();
        }
    }

    /**
     * When the client is already ready, the listener's onSuccess runs synchronously before this
     * method returns. Otherwise startConnection reports later through one of the two callbacks
     * below.
     */
    protected void startConnectionGooglePlay(Context context, OnConnectGooglePlayListener listener) {
        if (getBillingClient(context).isReady()) {
            if (listener != null) {
                CommonLog.i("插件——>Google支付", "BillingClient 与 Google Play已连接");
                listener.onSuccess();
            }
            return;
        }
        /*
         * 连接Google Play服务，结果返回是异步的
         */
        getBillingClient(context).startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // 与Google Play断开连接，连接失败
                // 会触发此回调，则需要调用startConnection()方法再次连接
                CommonLog.e("插件——>Google支付", "BillingClient 与 Google Play连接失败：onBillingServiceDisconnected()");
                // A dropped connection is reported as a failure; no reconnect is attempted here.
                listener.onFail();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 成功与Google Play建立成功
                CommonLog.i("插件——>Google支付", "BillingClient 与 Google Play建立连接：onBillingSetupFinished()");
                // Any response code other than OK counts as a connection failure.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Google Play 服务就绪
                    listener.onSuccess();
                } else {
                    // 连接Google Play失败
                    CommonLog.e("插件——>Google支付", "BillingClient 与 Google Play连接失败，ResponseCode = " + billingResult.getResponseCode());
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 订单校验
     */
    protected void verifyOrder(Context context, PayInfo payInfo, Purchase purchase, OnVerifyOrderListener listener) {
        CommonLog.i("插件——>Google支付", "开始订单校验");
        // The purchase's original JSON and signature go to the server as the receipt. They are
        // sent with the gameUid and cmbiChannelId stored by the last pay or reissueOrder call.
        new PayResultVerifyService(context, payInfo, listener).verifyOrder(gameUid, cmbiChannelId, purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * 通过商品id提取实体类
     *
     * @param productId          商品id
     * @param productDetailsList 商品实体类集合
     * @return 商品实体类
     */
    protected ProductDetails getProductDetails(String productId, List<ProductDetails> productDetailsList) {
        // Linear search: the first product whose id matches exactly wins. null is returned when
        // none matches, so callers must check for null.
        for (ProductDetails productDetails : productDetailsList) {
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    protected String getOfferToken(PayInfo payInfo, List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList) {
        // There are two ways to match, and both need the base plan id to equal payInfo's. An entry
        // with no offer id matches when payInfo also has no sub offer id. An entry with an offer
        // id matches when it equals payInfo's. For example, with base plan monthly and no sub
        // offer id, only the plain monthly entry is chosen. The first match in list order wins.
        for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
            if (TextUtils.isEmpty(subscriptionOfferDetails.getOfferId())
                    && TextUtils.isEmpty(payInfo.getSubOfferId())
                    && subscriptionOfferDetails.getBasePlanId().equals(payInfo.getSubBasePlanId())) {
                return subscriptionOfferDetails.getOfferToken();
            } else if (!TextUtils.isEmpty(subscriptionOfferDetails.getOfferId())
                    && subscriptionOfferDetails.getOfferId().equals(payInfo.getSubOfferId())
                    && subscriptionOfferDetails.getBasePlanId().equals(payInfo.getSubBasePlanId())) {
                return subscriptionOfferDetails.getOfferToken();
            }
        }
        // An empty string means no offer matched.
        return "";
    }

    /**
     * @param response 服务器返回json
     * @return 集合类
     * @throws JSONException json转化
     */
    protected List<PayInfo> getPayInfos(String response) throws JSONException {
        List<PayInfo> payInfos = new ArrayList<>();
        // The response must be a JSON array; a top-level object or malformed text throws
        // JSONException to the caller.
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject data = jsonArray.optJSONObject(i);
            PayInfo payInfo = new PayInfo();
            // optInt and optString give 0 and an empty string when a key is missing, so such items
            // still produce a PayInfo. For [{"type":11,"goods_register_id":"g1"}] the list holds
            // one PayInfo with type 11 and id g1.
            payInfo.setGoodsType(data.optInt("type"));
            payInfo.setGoodsRegisterId(data.optString("goods_register_id"));
            payInfos.add(payInfo);
        }
        return payInfos;
    }

    /**
     * Does nothing by default. Without an override, pay connects and then makes no callback.
     */
    @Override
    protected void doPay(Context context, PayInfo payInfo) {
    }

    @Override
    protected void doQueryGoogleProductList(Context context) {
    }

    @Override
    protected void doReissueOrder(Context context, String roleId, String serverId) {
    }

    /**
     * Cleared to false at the start of every pay call.
     */
    protected boolean isPayComplete;
}
