/*
 * Asks the billing server for an order ID and then hands the payment on. createOrder sends a
 * signed POST with device, user, goods, role and server parameters. The response callback is a
 * CreateOrderListener wrapping a CreateOrderHandler whose listener is this factory, and that
 * handler reposts results onto the main thread. onSuccess reads AuthCode for the MyCard channel,
 * or order_id otherwise, stores it in payInfo and calls dispatcher.pay. An empty ID, an unparsable
 * body or any error goes to failCreateOrder.
 */
package com.ixraro.common.sdk.http.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.Constant;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.HandleDispatcher;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.http.service.CreateOrderListener;
import com.ixraro.common.sdk.http.service.CreateOrderService;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderFactory extends Handler implements OnHttpCoreListener<String> {
    public final Context context;
    public final GameInfo gameInfo;
    public final PayInfo payInfo;
    public final PlatformConfig config;
    public final SdkDispatcher dispatcher;
    public final HandleDispatcher handleDispatcher;

    public CreateOrderFactory(Context context,
                              PayInfo payInfo,
                              GameInfo gameInfo,
                              PlatformConfig config,
                              SdkDispatcher dispatcher,
                              HandleDispatcher handleDispatcher) {
        super(Looper.getMainLooper());
        this.context = context;
        this.payInfo = payInfo;
        this.gameInfo = gameInfo;
        this.config = config;
        this.dispatcher = dispatcher;
        this.handleDispatcher = handleDispatcher;
    }

    /**
     * This is the single exit for every failure path: it logs the message and reports the failed
     * payInfo to handleDispatcher.
     */
    public final void failCreateOrder(String message) {
        CommonLog.e("创建订单失败: " + message);
        handleDispatcher.payCreateOrderFail(payInfo);
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String orderId;
            if (config.getSdkParam().getChannelId().equals(Constant.PAY_CHANNEL_MYCARD)) {
                // optString returns "" when the key is absent, so a missing key ends in the empty
                // check below instead of an exception.
                orderId = jsonObject.optString("AuthCode");
                CommonLog.i("AuthCode: " + orderId);
            } else {
                orderId = jsonObject.optString("order_id");
            }
            // TextUtils.isEmpty is true for both null and "", so either value fails the order.
            if (TextUtils.isEmpty(orderId)) {
                failCreateOrder("orderId为空");
            } else {
                // The order ID must be set before dispatcher.pay so the payment carries it.
                payInfo.setOrderId(orderId);
                dispatcher.pay(payInfo);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an HTML error page, lands here and fails
            // the order with the parser's message.
            CommonLog.e(e);
            failCreateOrder(e.getLocalizedMessage());
        }
    }

    @Override
    public void onError(String errorMsg) {
        failCreateOrder(errorMsg);
    }


    //创建订单ID
    public final void createOrder() {
        // Passing this as the listener routes the handler's main-thread callbacks back into
        // onSuccess and onError above. The handler also carries the context, game info, pay info
        // and config read below.
        CreateOrderHandler createOrderHandler = new CreateOrderHandler(context, gameInfo, payInfo, config, this);
        CommonLog.i("CreateOrderFactory doCreateOrderId");

        CreateOrderService createOrderService = new CreateOrderService();

        // 1. 创建 Request
        Request.Builder builder = new Request.Builder()
                        .setPath(ProtocolCore.CREATE_ORDER_ID)
                        .setMethod("POST")
                        .addHeader("Content-Type", "application/json")
                        .addParam("device_id", createOrderHandler.config.getDeviceId())
                        .addParam("account_id", createOrderHandler.gameInfo.getGameUid())
                        .addParam("user_id", createOrderHandler.gameInfo.getGameUid())
                        .addParam("goods_id", createOrderHandler.payInfo.getGoodsId())
                        .addParam("goods_register_id", createOrderHandler.payInfo.getGoodsRegisterId())
                        .addParam("goods_number", createOrderHandler.payInfo.getGoodsNum())
                        .addParam("goods_price", createOrderHandler.payInfo.getGoodsPrice())
                        .addParam("push_info", "default")

                        .addParam("media_channel_id", createOrderHandler.config.getSdkParam().getCmbiChannelId())

                        .addParam("role_id", createOrderHandler.payInfo.getRoleInfo().getRoleId())
                        .addParam("group_id", createOrderHandler.payInfo.getServerInfo().getServerId());

        // 渠道 7002 需额外传 app_version
        if (createOrderHandler.config.getSdkParam().getChannelId().equals(Constant.PAY_CHANNEL_MYCARD)) {
            // Only the MyCard channel sends app_version, and this same check selects AuthCode in
            // onSuccess.
            builder.addParam("app_version", "3.0");
        }

        // Going through requestBilling means SignInterceptor signs this POST over the JSON of the
        // parameters above. account_id and user_id both carry the game UID.
        HttpCore.requestBilling(createOrderHandler.context,
                builder.Build(),
                new CreateOrderListener(createOrderService, createOrderHandler));
    }
}
