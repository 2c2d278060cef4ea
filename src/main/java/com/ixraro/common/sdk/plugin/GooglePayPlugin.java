/*
 * Routes the template's payment calls to Google payment managers. pay, reissueOrder and
 * goodsLocalList each first check that the configured channel id equals
 * Constant.PAY_CHANNEL_GOOGLE, and return after an error log otherwise. Payment and reissue hand
 * the activity, the game uid and the cmbi channel id to manager singletons, and turn the
 * listener's success or failure into the matching handle-dispatcher call. The product query turns
 * the returned product list into a JSON array string for the dispatcher. None of the lifecycle
 * overrides do any work.
 */
package com.ixraro.common.sdk.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.Constant;
import com.ixraro.common.sdk.plugin.google.bean.GoogleInAppsProductsInfo;
import com.ixraro.common.sdk.plugin.google.bean.SubsOffersInfo;
import com.ixraro.common.sdk.plugin.google.bean.SubsPricingPhaseInfo;
import com.ixraro.common.sdk.plugin.google.itl.OnGooglePayResultListener;
import com.ixraro.common.sdk.plugin.google.itl.OnProductsResultListener;
import com.ixraro.common.sdk.plugin.google.pay.GoogleInAppPriceManager;
import com.ixraro.common.sdk.plugin.google.pay.GooglePayManager;
import com.ixraro.common.sdk.plugin.google.pay.GoogleReissueOrderManager;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayPlugin extends TemplatePlugin {
    public static final String TAG = "插件——>" + "Google支付";

    @Override
    public void initSdk() {
        super.initSdk();
        CommonLog.i(TAG, "Init GooglePay");
    }

    /**
     * 调用渠道支付
     *
     * @param payInfo
     */
    @Override
    public void pay(final PayInfo payInfo) {
        super.pay(payInfo);
        //校验channelId
        if (!isGoogleChannel()) {
            return;
        }
        CommonLog.i(TAG, "GooglePay Start");
        GooglePayManager.getInstance().pay(getActivity(), getGameInfo().getGameUid(), getPlatformConfig().getSdkParam().getCmbiChannelId(), payInfo, new OnGooglePayResultListener() {
            @Override
            public void onSuccess() {
                // The same PayInfo given to pay is passed back to the dispatcher, so the caller
                // can match the result to its request.
                getHandleDispatcher().paySuccess(payInfo);
            }

            @Override
            public void onFail() {
                getHandleDispatcher().payFail(payInfo);
            }
        });
    }

    /**
     * 校验未完成订单实现
     */
    @Override
    public void reissueOrder() {
        super.reissueOrder();
        //校验channelId
        if (!isGoogleChannel()) {
            return;
        }
        CommonLog.i(TAG, "GooglePay补单 Start");
        CommonLog.i(TAG, "getRoleInfo = " + getGameInfo().getRoleInfo());
        CommonLog.i(TAG, "getServerInfo = " + getGameInfo().getServerInfo());
        // The role id and server id are read from the game info at call time, so role and server
        // info must already be set when a reissue starts.
        GoogleReissueOrderManager.getInstance().reissueOrder(getActivity(), getGameInfo().getGameUid(), getPlatformConfig().getSdkParam().getCmbiChannelId(), getGameInfo().getRoleInfo().getRoleId(), getGameInfo().getServerInfo().getServerId(), new OnGooglePayResultListener() {
            @Override
            public void onSuccess() {
                getHandleDispatcher().reissueOrderSuccess();
            }

            @Override
            public void onFail() {
                getHandleDispatcher().reissueOrderFail();
            }
        });
    }

    @Override
    public void goodsLocalList() {
        super.goodsLocalList();
        if (!isGoogleChannel()) {
            return;
        }
        CommonLog.i(TAG, "GooglePay后台商品列表 Start");
        // The products are queried from the store and mapped into a JSON array that reaches the
        // dispatcher as a string.
        GoogleInAppPriceManager.getInstance().queryGoogleProductList(getActivity(), new OnProductsResultListener() {
            @Override
            public void onSuccess(List<GoogleInAppsProductsInfo> inAppsProductsInfos) {
                try {
                    JSONArray googlePayProductInfos = new JSONArray();
                    JSONObject googlePayProductInfo;
                    // Each product gets productId, type, name, title and description; the price
                    // keys below are added only for "inapp" and "subs", so any other type keeps
                    // just these five.
                    for (GoogleInAppsProductsInfo googleInAppsProductsInfo : inAppsProductsInfos) {
                        String type = googleInAppsProductsInfo.getType();
                        googlePayProductInfo = new JSONObject();
                        googlePayProductInfo.put("productId", googleInAppsProductsInfo.getId());
                        googlePayProductInfo.put("type", type);
                        googlePayProductInfo.put("name", googleInAppsProductsInfo.getName());
                        googlePayProductInfo.put("title", googleInAppsProductsInfo.getTitle());
                        googlePayProductInfo.put("description", googleInAppsProductsInfo.getDescription());
                        // An in-app item carries its price at the top level, e.g.
                        // {"productId":"gem_100","type":"inapp",...,"price":...,"price_amount_micros":...,"price_currency_code":...}.
                        if ("inapp".equals(type)) {
                            googlePayProductInfo.put("price", googleInAppsProductsInfo.getFormattedPrice());
                            googlePayProductInfo.put("price_amount_micros", googleInAppsProductsInfo.getPriceAmountMicros());
                            googlePayProductInfo.put("price_currency_code", googleInAppsProductsInfo.getPriceCurrencyCode());
                        } else if ("subs".equals(type)) {
                            // A subscription has no top-level price. Each offer lists its pricing
                            // phases instead, so one offer with two phases gives
                            // "sub_offers":[{"basePlanId":...,"offerId":...,"offerTags":[...],"offerToken":...,"pricePhases":[{...},{...}]}].
                            JSONArray subsOfferJsonArray = new JSONArray();
                            List<SubsOffersInfo> subsOffersInfos = googleInAppsProductsInfo.getSubsOffersInfos();
                            for (SubsOffersInfo subsOffersInfo : subsOffersInfos) {
                                JSONObject subsOfferInfo = new JSONObject();
                                subsOfferInfo.put("basePlanId", subsOffersInfo.getBasePlanId());
                                subsOfferInfo.put("offerId", subsOffersInfo.getOfferId());
                                subsOfferInfo.put("offerTags", new JSONArray(subsOffersInfo.getOfferTags()));
                                subsOfferInfo.put("offerToken", subsOffersInfo.getOfferToken());

                                JSONArray pricingPhasesJsonArray = new JSONArray();
                                List<SubsPricingPhaseInfo> subsPricingPhaseInfos = subsOffersInfo.getPricingPhaseInfos();
                                for (SubsPricingPhaseInfo pricingPhaseInfo : subsPricingPhaseInfos) {
                                    JSONObject pricingPhaseInfoJson = new JSONObject();
                                    pricingPhaseInfoJson.put("billingCycleCount", pricingPhaseInfo.getBillingCycleCount());
                                    pricingPhaseInfoJson.put("billingPeriod", pricingPhaseInfo.getBillingPeriod());
                                    pricingPhaseInfoJson.put("price", pricingPhaseInfo.getFormattedPrice());
                                    pricingPhaseInfoJson.put("price_amount_micros", pricingPhaseInfo.getPriceAmountMicros());
                                    pricingPhaseInfoJson.put("price_currency_code", pricingPhaseInfo.getPriceCurrencyCode());
                                    pricingPhasesJsonArray.put(pricingPhaseInfoJson);
                                }
                                subsOfferInfo.put("pricePhases", pricingPhasesJsonArray);
                                subsOfferJsonArray.put(subsOfferInfo);
                            }
                            googlePayProductInfo.put("sub_offers", subsOfferJsonArray);
                        }
                        googlePayProductInfos.put(googlePayProductInfo);
                    }
                    CommonLog.i(TAG, "内购商品本地化价格查询成功：" + googlePayProductInfos);
                    // The dispatcher receives the serialised array, not the JSONArray object.
                    getHandleDispatcher().goodsLocalListSuccess(googlePayProductInfos.toString());
                } catch (JSONException e) {
                    // On a JSONException the error is only logged, and neither
                    // goodsLocalListSuccess nor goodsLocalListFail is dispatched.
                    CommonLog.e(TAG, e);
                }
            }

            @Override
            public void onFail() {
                CommonLog.i(TAG, "内购商品本地化价格查询失败");
                getHandleDispatcher().goodsLocalListFail();
            }
        });
    }

    /**
     * 校验channelId
     */
    private boolean isGoogleChannel() {
        //校验channelId
        if (Constant.PAY_CHANNEL_GOOGLE.equals(getPlatformConfig().getSdkParam().getChannelId())) {
            //符合google支付渠道
            return true;
        } else {
            //不符合google支付渠道
            CommonLog.e(TAG, "支付渠道号不正确，请检查channelId，当前配置的渠道号为：" + getPlatformConfig().getSdkParam().getChannelId());
            // Every caller returns at once on false, so nothing is sent to any manager and no
            // dispatcher callback fires.
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横竖屏切换
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * This plugin holds no receiver or listener of its own, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {
        //在应用退出时调用
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
