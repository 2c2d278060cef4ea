/*
 * Adapts the SDK result callback to OnSdkGetFacebookUserInfoListener. On success it reports only
 * the Facebook open id and union id; on failure it reports the error's code and message.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.api.OnSdkGetFacebookUserInfoListener;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.http.exception.ApiException;

public class FacebookUserInfoCallback implements OnResultCallback {

    public final OnSdkGetFacebookUserInfoListener listener;

    public FacebookUserInfoCallback(FacebookManager facebookManager, OnSdkGetFacebookUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        // data is expected to be the SDK LoginResult that FacebookManager.handleUserInfo builds.
        LoginResult loginResult = (LoginResult) data;
        listener.onSuccess(loginResult.getOpenId(), loginResult.getUnionId());
    }

    @Override
    public void onError(ApiException error) {
        listener.onFail(error.getCode(), error.getError());
    }
}
