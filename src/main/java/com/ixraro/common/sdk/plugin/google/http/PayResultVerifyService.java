/*
 * Sends a completed Google Play purchase to the billing server for checking, and reports the
 * outcome through an OnVerifyOrderListener. verifyOrder builds a POST request from the caller's
 * ids and the stored PayInfo. It packs the purchase JSON and signature into a Base64 receipt and
 * hands the request to HttpCore, with this object as the callback. The server reply then arrives
 * in onSuccess or onError, and each one turns it into a listener call.
 */
package com.ixraro.common.sdk.plugin.google.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.plugin.google.itl.OnVerifyOrderListener;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏支付结果校验
 * 1. 支付成功，对支付结果进行校验
 */
public class PayResultVerifyService implements OnHttpCoreListener<String> {

    private static final String VERIFY_ORDER_GOOGLE = "/billing/cyou/order/verifyForGoogle.json";
    private final Context context;
    private final PayInfo payInfo;
    private final OnVerifyOrderListener onPayResultVerifyListener;

    public PayResultVerifyService(Context context, PayInfo payInfo, OnVerifyOrderListener callback) {
        this.context = context;
        this.payInfo = payInfo;
        this.onPayResultVerifyListener = callback;
    }

    /**
     * 订单验证
     *
     * @param gameUid    游戏uid
     * @param cmbiChannelId 渠道商id
     * @param data       json
     */
    public void verifyOrder(String gameUid, String cmbiChannelId, String data, String sign) {

        // role_id and group_id are read from PayInfo, so its role and server info must be set
        // before this call. gameUid is sent as both account_id and user_id.
        Request.Builder builder = new Request.Builder()
                .setPath(VERIFY_ORDER_GOOGLE)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("account_id", gameUid)
                .addParam("user_id", gameUid)
                .addParam("role_id", payInfo.getRoleInfo().getRoleId())
                .addParam("group_id", payInfo.getServerInfo().getServerId())
                .addParam("goods_register_id", payInfo.getGoodsRegisterId())
                .addParam("media_channel_id", cmbiChannelId)
                .addParam("app_version", CommonUtils.getAppVersionName(context))
                .addParam("api_version", "6");
        JSONObject json = new JSONObject();
        // If either put fails, the error is only logged and the receipt is still built from
        // whatever the object holds.
        try {
            // data
            json.put("data", data);
            // signature
            json.put("sign", sign);
        } catch (JSONException e) {
            CommonLog.e("插件——>Google支付", e);
        }
        // The receipt is the object {"data":...,"sign":...} serialised and Base64 encoded. NO_WRAP
        // keeps the encoded text on one line with no trailing newline.
        builder.addParam("receipt", new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP)));
        // 发起请求
        HttpCore.requestBilling(context, builder.Build(), this);
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Only a reply whose message field is exactly "success" counts as verified. A missing
            // field gives an empty string from optString, so the check fails.
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.optString("message");
            if (!TextUtils.isEmpty(message) && "success".equals(message)) {
                onPayResultVerifyListener.onSuccess();
                return;
            }
        } catch (Exception e) {
            // Replies that cannot be parsed are logged here and then fall through to the failure
            // path below.
            CommonLog.e("插件——>Google支付", "订单校验异常: " + e);
        }
        CommonLog.e("插件——>Google支付", "订单校验失败");
        onPayResultVerifyListener.onFail();
    }

    @Override
    public void onError(String errMsg) {
        // Any error HttpCore reports is treated the same as a rejected verification.
        CommonLog.e("插件——>Google支付", "订单校验失败: " + errMsg);
        onPayResultVerifyListener.onFail();
    }

}
