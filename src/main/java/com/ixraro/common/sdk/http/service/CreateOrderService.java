/*
 * Builds a POST request asking the billing side to create an order. Its parameters come from the
 * device, the game account, the goods being bought and the chosen role and server. It is sent
 * through HttpCore.requestBilling with a CreateOrderListener that logs the reply and forwards it.
 */
package com.ixraro.common.sdk.http.service;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.config.Constant;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;

public class CreateOrderService extends AbstractHttpService {

    @Override
    public void createOrderId(Context context, GameInfo gameInfo, PayInfo payInfo,
                              PlatformConfig platformConfig, final OnHttpCoreListener<String> listener) {

        // The game UID is sent as both account_id and user_id. Every getter chain here is
        // dereferenced directly, so a null gameInfo, payInfo, platformConfig, SDK param, role info
        // or server info throws before any request is sent.
        Request.Builder builder = new Request.Builder()
                .setPath(ProtocolCore.CREATE_ORDER_ID)
                .setMethod("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("device_id", platformConfig.getDeviceId())
                .addParam("account_id", gameInfo.getGameUid())
                .addParam("user_id", gameInfo.getGameUid())
                .addParam("goods_id", payInfo.getGoodsId())
                .addParam("goods_register_id", payInfo.getGoodsRegisterId())
                .addParam("goods_number", payInfo.getGoodsNum())
                .addParam("goods_price", payInfo.getGoodsPrice())
                .addParam("push_info", "default")
                .addParam("media_channel_id", platformConfig.getSdkParam().getCmbiChannelId())
                .addParam("role_id", payInfo.getRoleInfo().getRoleId())
                .addParam("group_id", payInfo.getServerInfo().getServerId());

        // Only the MyCard pay channel gets the extra app_version parameter. The channel id is the
        // receiver of equals, so it must not be null.
        if (platformConfig.getSdkParam().getChannelId().equals(Constant.PAY_CHANNEL_MYCARD)) {
            builder.addParam("app_version", "3.0");
        }

        HttpCore.requestBilling(context, builder.Build(), new CreateOrderListener(this, listener));
    }
}
