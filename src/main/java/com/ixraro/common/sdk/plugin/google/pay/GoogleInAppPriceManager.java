/*
 * Fetches the store's goods list from the backend, splits the registered product ids into one-time
 * and subscription groups, and asks Google Play Billing for each group's details. The two Play
 * queries run in sequence: success of the one-time query starts the subscription query. The
 * subscription results are then appended to the one-time list, and a single success goes to
 * onProductListResultCallback. A backend, parsing or Play failure reports onFail instead. One-time
 * products get price fields, and subscriptions get offer and pricing-phase lists.
 */
package com.ixraro.common.sdk.plugin.google.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.http.factory.GoodsListFactory;
import com.ixraro.common.sdk.plugin.google.bean.GoogleInAppsProductsInfo;
import com.ixraro.common.sdk.plugin.google.bean.SubsOffersInfo;
import com.ixraro.common.sdk.plugin.google.bean.SubsPricingPhaseInfo;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GoogleInAppPriceManager extends BasePayManager {

    /**
     * Eagerly created shared instance returned by getInstance, so every caller shares the
     * inherited onProductListResultCallback.
     */
    private static final GoogleInAppPriceManager INSTANCE = new GoogleInAppPriceManager();

    public static GoogleInAppPriceManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void doQueryGoogleProductList(final Context context) {
        // Runs the base implementation first; the Play queries start only after the backend
        // request below succeeds.
        super.doQueryGoogleProductList(context);

        CommonLog.i("插件——>Google支付", "开始查询BIling后台商品列表");
        // doGoodsList at the end of this chain sends the request, and this listener handles the
        // response.
        new GoodsListFactory(context, new OnHttpCoreListener<String>() {
            @Override
            public void onSuccess(String data) {
                List<PayInfo> payInfos;
                try {
                    // getPayInfos parses the raw response; a JSONException from it is caught below
                    // and reported as a failed product list.
                    payInfos = getPayInfos(data);

                    CommonLog.i("插件——>Google支付", "查询BIling后台商品列表结果：" + payInfos);

                    List<String> goodsInappIds = new ArrayList<>();
                    List<String> goodsSubsIds = new ArrayList<>();
                    for (PayInfo payInfo:payInfos) {
                        // Entries without a register id cannot be queried on Play, so they are
                        // left out of both lists.
                        if (TextUtils.isEmpty(payInfo.getGoodsRegisterId())) {
                            continue;
                        }
                        // INAPP and POINT goods both become one-time ids, and every other type
                        // goes to the subscription list. For example, types INAPP, POINT and SUBS
                        // with ids a, b and c give one-time [a, b] and subscription [c].
                        if (payInfo.getGoodsType() == ProductType.INAPP.getCode()
                                || payInfo.getGoodsType() == ProductType.POINT.getCode()) {
                            goodsInappIds.add(payInfo.getGoodsRegisterId());
                        } else {
                            goodsSubsIds.add(payInfo.getGoodsRegisterId());
                        }
                    }

                    // Returns before any Play result arrives; the outcome is reported later
                    // through onProductListResultCallback.
                    handleGoogleProductsListResult(context, goodsInappIds, goodsSubsIds);

                } catch (JSONException e) {
                    CommonLog.e("插件——>Google支付", "查询BIling后台商品列表结果异常：" + e.getMessage());
                    onProductListResultCallback.onFail();
                }
            }
            @Override
            public void onError(String msg) {
                CommonLog.e("插件——>Google支付", "商品列表查询失败");
                onProductListResultCallback.onFail();
            }
        }).doGoodsList();
    }

    /**
     * Handles only failure: a non-OK code or a null list reports onFail, while an OK result with
     * purchases does nothing here.
     */
    @Override
    protected void purchaseUpdated(Context context, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                || purchases == null) {
            CommonLog.e("插件——>Google支付", "查询Google商品列表失败; code = "
                    +billingResult.getResponseCode()+", message = "+billingResult.getDebugMessage());
            onProductListResultCallback.onFail();
        }
    }

    /**
     * The subscription query starts only inside the one-time query's success, so each run reports
     * at most one success or failure.
     */
    private void handleGoogleProductsListResult(Context context,
                  List<String> goodsInappIds, List<String> goodsSubsIds) {

        /**1.请求查询【内购商品列表】*/
        getGoogleProductList(context, goodsInappIds, ProductType.INAPP, new OnQueryGoogleProductsCallback() {
            @Override
            public void onSuccess(List<GoogleInAppsProductsInfo> goodsInappsProductsInfos) {

                CommonLog.i("插件——>Google支付", "查询Google后台商品列表结果1：" + goodsInappsProductsInfos);

                /**2.请求查询【订阅商品列表】*/
                getGoogleProductList(context, goodsSubsIds, ProductType.SUBS, new OnQueryGoogleProductsCallback() {
                    @Override
                    public void onSuccess(List<GoogleInAppsProductsInfo> goodsSubsProductsInfos) {
                        // The subscription beans are appended to the outer one-time list, so
                        // one-time products come first; two one-time results and one subscription
                        // result give three entries.
                        goodsInappsProductsInfos.addAll(goodsSubsProductsInfos);

                        CommonLog.i("插件——>Google支付", "查询Google后台商品列表结果2："+goodsInappsProductsInfos);

                        onProductListResultCallback.onSuccess(goodsInappsProductsInfos);
                    }

                    @Override
                    public void onFail() {
                        CommonLog.e("插件——>Google支付", "查询Google后台商品列表结果失败");
                        // A failed subscription query discards the one-time results already
                        // fetched.
                        onProductListResultCallback.onFail();
                    }
                });
            }

            @Override
            public void onFail() {
                CommonLog.e("插件——>Google支付", "查询Google后台商品列表结果失败");
                // A failed one-time query means the subscription query never starts.
                onProductListResultCallback.onFail();
            }
        });
    }

    /**
     * Sends one Play entry per id, all of the same type, in a single asynchronous request and
     * returns one bean per returned ProductDetails.
     */
    private void getGoogleProductList(Context context, List<String> goodsIds, ProductType goodsType,
                                      OnQueryGoogleProductsCallback callback) {
        CommonLog.i("插件——>Google支付", "开始查询Google后台商品列表，商品类型："+goodsType.getMessage());

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < goodsIds.size(); i++) {
            // Every goodsType other than INAPP maps to the Play SUBS type; the callers here pass
            // only INAPP or SUBS.
            productList.add(QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(goodsIds.get(i))
                    .setProductType(goodsType == ProductType.INAPP
                            ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS)
                    .build());
        }

        // An empty id list skips Play and reports an empty success synchronously, so a store with
        // no subscriptions still completes the chain.
        if (productList.size() == 0) {
            callback.onSuccess(new ArrayList<GoogleInAppsProductsInfo>());
            return;
        }

        // 创建 QueryProductDetailsParams 实例并将其设置为 queryProductDetailsAsync 方法的参数。
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        getBillingClient(context).queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // Only an OK code converts the results; any other code logs the code and
                        // debug message and calls onFail.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            try {

                                List<GoogleInAppsProductsInfo> goodsInappsProductsInfos
                                        = new ArrayList<>();
                                // The output follows productDetailsList as Play returns it, not
                                // the requested ids.
                                for (ProductDetails productDetails:productDetailsList) {

                                    GoogleInAppsProductsInfo goodsInappsProductInfo
                                            = new GoogleInAppsProductsInfo();
                                    /**1.设置商品通用信息*/
                                    goodsInappsProductInfo.setName(productDetails.getName());
                                    goodsInappsProductInfo.setTitle(productDetails.getTitle());
                                    goodsInappsProductInfo.setId(productDetails.getProductId());
                                    goodsInappsProductInfo.setType(productDetails.getProductType());
                                    goodsInappsProductInfo.setDescription(productDetails.getDescription());

                                    /**2.设置商品交易类型专属信息*/
                                    // 针对【内购商品】的精细信息
                                    if (goodsType == ProductType.INAPP) {
                                        // One-time prices come from the one-time purchase offer;
                                        // priceAmountMicros is the price times 1,000,000, so
                                        // 990000 means 0.99 in priceCurrencyCode.
                                        goodsInappsProductInfo.setFormattedPrice(productDetails
                                                .getOneTimePurchaseOfferDetails().getFormattedPrice());
                                        goodsInappsProductInfo.setPriceAmountMicros(productDetails
                                                .getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                        goodsInappsProductInfo.setPriceCurrencyCode(productDetails
                                                .getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                                    }
                                    // 针对【订阅商品】的精细信息
                                    else if (goodsType == ProductType.SUBS) {

                                        // Each subscription offer becomes a SubsOffersInfo holding
                                        // its token, tags and base plan id, plus its pricing
                                        // phases.
                                        List<SubsOffersInfo> goodsSubsOffersInfos = new ArrayList<>();
                                        for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails:
                                                productDetails.getSubscriptionOfferDetails()) {
                                            SubsOffersInfo goodsSubsOffersInfo = new SubsOffersInfo();
                                            goodsSubsOffersInfo.setOfferId(subscriptionOfferDetails.getOfferId());
                                            goodsSubsOffersInfo.setOfferToken(subscriptionOfferDetails.getOfferToken());
                                            goodsSubsOffersInfo.setOfferTags(subscriptionOfferDetails.getOfferTags());
                                            goodsSubsOffersInfo.setBasePlanId(subscriptionOfferDetails.getBasePlanId());
                                            List<SubsPricingPhaseInfo> subsPricingPhaseInfos = new ArrayList<>();
                                            // Phases are copied in Play's order, for example an
                                            // introductory phase before the regular recurring one.
                                            // billingPeriod stays the ISO 8601 duration string,
                                            // such as P1M.
                                            for (ProductDetails.PricingPhase pricingPhase:
                                                    subscriptionOfferDetails.getPricingPhases().getPricingPhaseList()) {
                                                SubsPricingPhaseInfo subsPricingPhaseInfo = new SubsPricingPhaseInfo();
                                                subsPricingPhaseInfo.setBillingCycleCount(pricingPhase.getBillingCycleCount());
                                                subsPricingPhaseInfo.setBillingPeriod(pricingPhase.getBillingPeriod());
                                                subsPricingPhaseInfo.setFormattedPrice(pricingPhase.getFormattedPrice());
                                                subsPricingPhaseInfo.setPriceAmountMicros(pricingPhase.getPriceAmountMicros());
                                                subsPricingPhaseInfo.setPriceCurrencyCode(pricingPhase.getPriceCurrencyCode());
                                                subsPricingPhaseInfos.add(subsPricingPhaseInfo);
                                            }
                                            goodsSubsOffersInfo.setPricingPhaseInfos(subsPricingPhaseInfos);
                                            goodsSubsOffersInfos.add(goodsSubsOffersInfo);
                                        }
                                        goodsInappsProductInfo.setSubsOffersInfos(goodsSubsOffersInfos);
                                    }

                                    goodsInappsProductsInfos.add(goodsInappsProductInfo);
                                }

                                // If the conversion throws, this call is skipped and the exception
                                // is logged below.
                                callback.onSuccess(goodsInappsProductsInfos);

                            } catch (Exception e) {
                                CommonLog.e("插件——>Google支付", e);
                            }
                        } else {
                            CommonLog.e("插件——>Google支付", "查询Google后台商品列表失败；"
                                    +"code = "+billingResult.getResponseCode()
                                    +", message = "+billingResult.getDebugMessage());
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * Result hook for one getGoogleProductList call; handleGoogleProductsListResult chains two of
     * them.
     */
    protected interface OnQueryGoogleProductsCallback {
        void onSuccess(List<GoogleInAppsProductsInfo> goodsInappsProductsInfos);
        void onFail();
    }
}
