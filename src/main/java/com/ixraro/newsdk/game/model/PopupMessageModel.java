/*
 * Fetches popup messages of a given type. It shows the loading dialog, POSTs the device language,
 * a fixed platform value and the type, and lets CodeMessageCallback deliver the reply as a String.
 * The inner callback posts that String or the error through the notify tasks, which close the
 * dialog on the main thread.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.CodeMessageCallback;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class PopupMessageModel extends BaseAccountModel {

    /**
     * 获取弹窗消息信息
     */
    public final void fetchPopupMessages(final Context context, final String type, final OnResultCallback<String> callback) {
        // Shown before the request starts. Only the posted notify task dismisses it.
        showLoadingDialog(context);
        OnResultCallback<String> onResultCallback = new OnResultCallback<String>() {
            @Override
            public void onError(ApiException error) {
                mainHandler.post(new NotifyErrorTask(PopupMessageModel.this, callback, error));
            }

            @Override
            public void onSuccess(String data) {
                mainHandler.post(new NotifySuccessTask(PopupMessageModel.this, callback, data));
            }
        };

        // lag carries CommonUtils.getDeviceLanguage(), and platform is always "cyou".
        Request request = new Request.Builder().setMethod("POST").setPath("/foreign/V3/get/ppmsg").addParam("lag", CommonUtils.getDeviceLanguage())
                .addParam("platform", "cyou")
                .addParam("type", type)
                .Build();

        GameHttp.requestPlain(context, request, new CodeMessageCallback(onResultCallback));
    }

}
