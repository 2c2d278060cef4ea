/*
 * Fetches the account-binding info for the stored user by POSTing the stored user id as cyid to
 * the bind-info path. BindAccountInfoCallback handles the reply and calls an inner callback. That
 * callback posts the BindAccountInfo, or the error, to the main thread for the caller.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.http.BindAccountInfoCallback;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.RequestFactory;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.AccountStore;

public class BindInfoModel extends BaseAccountModel {

    /** 获取绑定的账号信息 */
    public void getBindInfo(final Context context, final OnResultCallback<BindAccountInfo> resultCallback) {
        OnResultCallback bindInfoCallback = new OnResultCallback() {
            @Override
            public void onError(ApiException error) {
                // NotifyErrorTask also dismisses any loading dialog of this model, although
                // getBindInfo shows none itself.
                mainHandler.post(new NotifyErrorTask(BindInfoModel.this, resultCallback, error));
            }

            @Override
            public void onSuccess(Object o) {
                // The success object must be a BindAccountInfo, or the cast throws before anything
                // is posted.
                BindAccountInfo bindAccountInfo = (BindAccountInfo) o;
                mainHandler.post(new NotifySuccessTask(BindInfoModel.this, resultCallback, bindAccountInfo));
            }
        };
        // The user id comes from AccountStore, where saveUserId stores it after a login or
        // registration.
        Request request = RequestFactory.newBuilder("/foreign/V3/get/bindInfo", "POST")
                .addParam("cyid", AccountStore.getInstance(context).getUserId())
                .Build();
        GameHttp.requestPlain(context, request, new BindAccountInfoCallback(bindInfoCallback, context));
    }


}
