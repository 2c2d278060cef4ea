/*
 * Drives one Google Play purchase for a PayInfo. One-time and POINT goods go straight to a
 * product-details query, while subscriptions first pass a feature check and a subscription
 * purchase query. The matching ProductDetails becomes billing flow params, which are launched on
 * the main thread. Play's purchase update then arrives in purchaseUpdated, which maps response
 * codes to onPayResultCallback. A completed subscription reports success at once, while one-time
 * goods report success only after verifyOrder succeeds. The inherited payInfo, isPayComplete and
 * onPayResultCallback fields carry state across these asynchronous steps.
 */
package com.ixraro.common.sdk.plugin.google.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.plugin.google.itl.OnVerifyOrderListener;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Google支付封装管理器
 */
public class GooglePayManager extends BasePayManager {

    /**
     * Eagerly created shared instance returned by getInstance.
     */
    private static final GooglePayManager INSTANCE = new GooglePayManager();

    public static GooglePayManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void doPay(Context context, PayInfo payInfo) {
        // Runs before any branching; purchaseUpdated and handlePurchases later read the inherited
        // payInfo field, not this parameter.
        super.doPay(context, payInfo);

        CommonLog.i("插件——>Google支付", "开始检查商品类型");
        // A goods type other than INAPP, POINT or SUBS matches no branch, so no query starts and
        // this method makes no result callback.
        if (payInfo.getGoodsType() == ProductType.INAPP.getCode()
                || payInfo.getGoodsType() == ProductType.POINT.getCode()) {

            CommonLog.i("插件——>Google支付", "普通内购商品");
            /**2.查询商品的详细信息*/
            queryProductDetails(context, payInfo);

        } else if (payInfo.getGoodsType() == ProductType.SUBS.getCode()) {

            // The feature check is synchronous. Only FEATURE_NOT_SUPPORTED stops the payment, so
            // other non-OK codes still go on to the purchase query.
            CommonLog.i("插件——>Google支付", "订阅商品");
            /**2.检测当前设备是否支持订阅功能*/
            BillingResult billingResult = getBillingClient(context).
                    isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            // 旧版 Google Play 商店应用不支持订阅商品
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                CommonLog.e("插件——>Google支付",
                        "当前设备安装的可能是旧版 Google Play 商店应用，不支持订阅该商品");
                onPayResultCallback.onFail();
                return;
            }

            /**3.查询该【商品的订阅状态】*/
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();

            // Existing subscription purchases are only logged by count; any OK result goes on to
            // the details query.
            getBillingClient(context).queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    CommonLog.i("插件——>Google支付", "查询该商品订阅结果; code = "+billingResult.getResponseCode()
                            +", purchases.size() = "+purchases.size());

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        /**2.查询商品的详细信息*/
                        queryProductDetails(context, payInfo);
                    } else {
                        CommonLog.e("插件——>Google支付", "查询该商品订阅状态失败");
                        onPayResultCallback.onFail();
                    }
                }
            });
        }
    }

    /**
     * ERROR counts as a cancelled subscription only when the inherited payInfo is a SUBS good; any
     * other ERROR falls to the generic failure branch.
     */
    @Override
    protected void purchaseUpdated(Context context, BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null list is not a success; it falls through to the generic failure
        // branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {

            CommonLog.i("插件——>Google支付", "支付成功");
            handlePurchases(context, purchases);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            CommonLog.i("插件——>Google支付", "支付取消");
            onPayResultCallback.onFail();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            CommonLog.e("插件——>Google支付", "支付失败：商品处于已订阅或已支付未消耗状态");
            onPayResultCallback.onFail();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR
                && payInfo.getGoodsType() == ProductType.SUBS.getCode()) {

            CommonLog.e("插件——>Google支付", "支付失败：商品处于取消订阅状态");
            onPayResultCallback.onFail();

        } else {

            CommonLog.e("插件——>Google支付", "支付失败：code = "
                    +billingResult.getResponseCode()+", message = "+billingResult.getDebugMessage());
            onPayResultCallback.onFail();
        }
    }

    /**
     * Queries a single product, with type INAPP for INAPP and POINT goods and SUBS otherwise, then
     * launches the billing flow with the matching details.
     */
    private void queryProductDetails(final Context context, PayInfo payInfo) {

        CommonLog.i("插件——>Google支付", "开始查询Google商品详情");

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(payInfo.getGoodsRegisterId())
                .setProductType(payInfo.getGoodsType() == ProductType.INAPP.getCode()
                        || payInfo.getGoodsType() == ProductType.POINT.getCode()
                        ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS)
                .build();
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(product);
        // 创建 QueryProductDetailsParams 实例并将其设置为 queryProductDetailsAsync 方法的参数。
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        getBillingClient(context).queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // onProductDetailsResponse 返回的 productDetailsList 可能为空。
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && !productDetailsList.isEmpty()) {

                    // getProductDetails picks the entry for the register id; a null result is
                    // treated as the product not existing on Play.
                    ProductDetails goodsProductDetails
                            = getProductDetails(payInfo.getGoodsRegisterId(), productDetailsList);
                    if (goodsProductDetails != null){

                        CommonLog.i("插件——>Google支付", "查询Google商品详情成功");
                        launchBillingFlow(context, payInfo, goodsProductDetails);

                    } else {
                        CommonLog.e("插件——>Google支付", "支付失败，Google商品后台不存在该商品Id；goodsRegisterId = "
                                +payInfo.getGoodsRegisterId());
                        onPayResultCallback.onFail();
                    }

                } else {
                    CommonLog.e("插件——>Google支付", "查询Google后台商品详情失败；"
                            +"code = "+billingResult.getResponseCode()
                            +", message = "+billingResult.getDebugMessage());
                    onPayResultCallback.onFail();
                }
            }
        });
    }

    /**
     * Subscriptions need an offer token, chosen by getOfferToken from the product's offers;
     * one-time products launch without one.
     */
    private void launchBillingFlow(final Context context,
                                        PayInfo payInfo, ProductDetails productDetails) {
        CommonLog.i("插件——>Google支付", "开始拉起Google支付界面");
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams
                .ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // 设置【订阅】商品订单需要 OfferToken
        if (payInfo.getGoodsType() == ProductType.SUBS.getCode()) {
            builder.setOfferToken(getOfferToken(payInfo,
                    productDetails.getSubscriptionOfferDetails()));
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // The order id below is passed as both the account id and the profile id of the flow
        // params, which ties it to the resulting purchase.
        productDetailsParamsList.add(builder.build());

        // 启动商品费用的流程。
        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(payInfo.getOrderId())
                .setObfuscatedProfileId(payInfo.getOrderId())
                .build();

        // Posts the launch to the main looper, because this method runs from an asynchronous
        // billing callback. The context must be an Activity, or the cast inside the task throws
        // ClassCastException.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingResult billingResult = getBillingClient(context)
                        .launchBillingFlow((Activity) context, billingFlowParams);
                // OK only means the purchase screen opened; the outcome arrives later through
                // purchaseUpdated.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CommonLog.i("插件——>Google支付", "拉起Google收银台成功");
                } else {
                    CommonLog.e("插件——>Google支付", "拉起Google收银台失败；code = "
                            +billingResult.getResponseCode()+", message = "+billingResult.getDebugMessage());
                    onPayResultCallback.onFail();
                }
            }
        });
    }

    /**
     * Entries that are not PURCHASED, such as pending ones, are skipped. A purchased subscription
     * reports success and stops the loop, while each purchased one-time item starts its own
     * verification.
     */
    private void handlePurchases(final Context context, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {

            CommonLog.i("插件——>Google支付", "订单交易状态："+purchase.getPurchaseState());
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Marks that a purchase completed, which suppresses the failure report after the loop.
            isPayComplete = true;

            if (payInfo == null) {
                CommonLog.e("插件——>Google支付", "pay fail, payInfo is null");
                onPayResultCallback.onFail();
                return;
            }

            if (payInfo.getGoodsType() == ProductType.SUBS.getCode()) {

                CommonLog.i("插件——>Google支付", "订阅类商品完成购买，支付成功");
                onPayResultCallback.onSuccess();
                break;

            } else {
                // Verification is asynchronous, so the loop continues at once. With two purchased
                // one-time items, two verifications run and onPayResultCallback can fire twice.
                verifyOrder(context, payInfo, purchase, new OnVerifyOrderListener() {
                    @Override
                    public void onSuccess() {
                        CommonLog.i("插件——>Google支付", "普通内购类商品完成购买，支付成功");
                        onPayResultCallback.onSuccess();
                    }
                    @Override
                    public void onFail() {
                        CommonLog.e("插件——>Google支付", "支付失败");
                        onPayResultCallback.onFail();
                    }
                });
            }
        }

        // Reached when no entry was PURCHASED, for example a list holding only a pending purchase,
        // and isPayComplete was not already true.
        if (!isPayComplete) {
            CommonLog.e("插件——>Google支付", "支付失败，交易未完成");
            onPayResultCallback.onFail();
        }
    }
}
