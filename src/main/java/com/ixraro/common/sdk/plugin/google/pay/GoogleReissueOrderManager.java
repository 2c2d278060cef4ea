/*
 * Runs a reissue pass for unfinished in-app purchases. doReissueOrder asks the billing client for
 * owned INAPP purchases. When there are any, getGoodsList fetches the backend product list,
 * handleReissueOrderResult pairs products with purchases by product id, and verifyOrder checks
 * each pair. The outcome leaves through the shared onReissueOrderResultCallback, with one
 * onSuccess or onFail per branch, or through the verifications whose last callback reports. Each
 * step after the query runs inside an asynchronous callback, so doReissueOrder returns before any
 * result is known.
 */
package com.ixraro.common.sdk.plugin.google.pay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.ServerInfo;
import com.ixraro.common.sdk.http.factory.GoodsListFactory;
import com.ixraro.common.sdk.plugin.google.itl.OnVerifyOrderListener;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GoogleReissueOrderManager extends BasePayManager {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one manager
     * and the inherited state it uses, such as onReissueOrderResultCallback.
     */
    private static final GoogleReissueOrderManager INSTANCE = new GoogleReissueOrderManager();

    public static GoogleReissueOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only failure is handled here: a non-OK response code or a null purchase list reports onFail,
     * while an OK result with purchases does nothing in this method.
     */
    @Override
    protected void purchaseUpdated(Context context, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            CommonLog.e("插件——>Google支付", "补单失败; purchaseUpdated error: " + billingResult.getDebugMessage());
            onReissueOrderResultCallback.onFail();
        }
    }

    @Override
    protected void doReissueOrder(Context context, String roleId, String serverId) {
        super.doReissueOrder(context, roleId, serverId);

        CommonLog.i("插件——>Google支付", "查询商品订单状态");

        //异步 查询购买记录
        QueryPurchasesParams params = QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.INAPP) //只查询 inapp 类型
                .build();
        // The query is asynchronous, so the rest of the flow continues from the listener below and
        // not after this call returns.
        getBillingClient(context).queryPurchasesAsync(
                params,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult,
                            List<Purchase> purchases) {
                        //判断查询结果：
                        CommonLog.i("插件——>Google支付", "待补单商品查询结果 queryPurchasesAsync; code = " + billingResult.getResponseCode() + ", purchases.size() = " + purchases.size());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Any owned purchase counts as pending at this point; which ones are
                            // actually reissued is decided later by matching them against the
                            // backend list.
                            if (purchases.size() > 0) {
                                //存在待补单商品
                                CommonLog.i("插件——>Google支付", "存在待补单商品，开始补单");
                                getGoodsList(context, roleId, serverId, purchases);
                            } else {
                                //没有待补单商品
                                CommonLog.i("插件——>Google支付", "没有待补单商品");
                                onReissueOrderResultCallback.onSuccess();
                            }
                        } else {
                            //查询失败
                            CommonLog.e("插件——>Google支付", "待补单商品查询失败");
                            onReissueOrderResultCallback.onFail();
                        }
                    }
                }
        );
    }

    /**
     * Requests the backend product list and, on a parsed reply, continues with the roleId,
     * serverId and purchases captured by the listener. A network error and a JSONException from
     * parsing both report onFail.
     */
    private void getGoodsList(Context context, String roleId, String serverId, List<Purchase> purchases) {
        CommonLog.i("插件——>Google支付", "开始请求Google商品列表");
        GoodsListFactory goodsListFactory = new GoodsListFactory(context, new OnHttpCoreListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    List<PayInfo> payInfos = getPayInfos(data);
                    CommonLog.i("插件——>Google支付", "查询BIling后台商品列表结果：" + payInfos);
                    handleReissueOrderResult(context, payInfos, roleId, serverId, purchases);
                } catch (JSONException e) {
                    CommonLog.e("插件——>Google支付", "查询BIling后台商品列表结果异常：" + e.getMessage());
                    onReissueOrderResultCallback.onFail();
                }
            }

            @Override
            public void onError(String msg) {
                CommonLog.e("插件——>Google支付", "商品列表查询失败");
                onReissueOrderResultCallback.onFail();
            }
        });
        // The request starts only here, after the listener has been handed to the factory.
        goodsListFactory.doGoodsList();
    }

    /**
     * Pairs each non-null purchase with every PayInfo whose goodsRegisterId is among its product
     * ids. The two lists grow together, so index i in matchedPayInfos always belongs to index i in
     * matchedPurchases. A purchase matching two items is added twice. The role and server are set
     * on the PayInfo objects from the parsed list itself.
     */
    private void handleReissueOrderResult(Context context, List<PayInfo> payInfos, String roleId, String serverId, List<Purchase> purchases) {
        //获取待补单商品
        List<PayInfo> matchedPayInfos = new ArrayList<>();
        //与待补单商品对应的购买记录
        List<Purchase> matchedPurchases = new ArrayList<>();

        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }

            for (PayInfo item : payInfos) {
                // getProducts holds the product ids of one purchase. Example: a purchase with
                // products [A], checked against items A and B, adds one pair (A, that purchase)
                // and leaves B out.
                if (purchase.getProducts().contains(item.getGoodsRegisterId())) {
                    item.setRoleInfo(new RoleInfo().setRoleId(roleId));
                    item.setServerInfo(new ServerInfo().setServerId(serverId));
                    matchedPayInfos.add(item);
                    matchedPurchases.add(purchase);
                }
            }
        }

        if (matchedPayInfos.size() > 0) {
            // A one-element array is used because the listeners below are anonymous classes and
            // can only capture effectively final locals; the array reference stays fixed while its
            // count changes.
            final int[] remainingCount = {matchedPayInfos.size()};
            //有待补单商品
            for (int i = 0; i < matchedPayInfos.size(); i++) {
                CommonLog.i("插件——>Google支付", "补单商品，goodsRegistId = " + matchedPayInfos.get(i).getGoodsRegisterId());
                verifyOrder(context, matchedPayInfos.get(i), matchedPurchases.get(i), new OnVerifyOrderListener() {
                    @Override
                    public void onSuccess() {
                        CommonLog.i("插件——>Google支付", "补单成功");
                        remainingCount[0]--;
                        // Only the callback that brings the count to zero reports. Example: with 3
                        // pairs the count goes 3, 2, 1, 0, and the third callback to arrive makes
                        // the single report, whether it succeeded or failed.
                        if (remainingCount[0] == 0) {
                            onReissueOrderResultCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        CommonLog.e("插件——>Google支付", "支付失败");
                        remainingCount[0]--;
                        if (remainingCount[0] == 0) {
                            CommonLog.e("插件——>Google支付", "补单失败");
                            onReissueOrderResultCallback.onFail();
                        }
                    }
                });
            }
        } else {
            //没有待补单商品
            CommonLog.i("插件——>Google支付", "没有待补单商品");
            // Purchases exist but none match a backend item, so there is nothing to verify and the
            // pass is reported as successful.
            onReissueOrderResultCallback.onSuccess();
        }
    }

}
