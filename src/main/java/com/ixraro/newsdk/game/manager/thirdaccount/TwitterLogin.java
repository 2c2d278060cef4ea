/*
 * Signs a user in through Twitter and passes the result to the inherited requestThirdAccount.
 * login requires the initialized flag set during dispatcher init, then authorizes through a lazily
 * created auth client. On success it requests the email with a TwitterEmailCallback, which calls
 * finishLogin to build the LoginResult. The host must forward activity results to
 * onActivityResult, which hands them to that same client so the authorize callback can fire.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLogin extends ThirdAccountManager {

    public static final TwitterLogin instance = new TwitterLogin();

    public TwitterAuthClient authClient;
    /**
     * Written by ThirdAccountDispatcher.init; it stays false until Twitter has been initialized
     * with a key and secret.
     */
    public boolean initialized = false;


    @Override
    public <T> void login(final Context context, final OnResultCallback<T> onResultCallback) {
        CyLog.i("Twitter login");
        if (!initialized) {
            CyLog.ee("twitter sdk init failed, please check your twitter appId and appSecret");
        }
        // An uninitialized SDK fails at once with LOGIN_FAIL and never opens the authorization
        // screen.
        if (!initialized) {
            CyLog.ee("Twitter appkey or appSecret is null");
            onResultCallback.onError(
                    new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                            context.getString(ResourceUtils.getStringId("cy_string_tip_twitter_login_failed"))));
            return;
        }

        // context must be an Activity, since authorize starts the Twitter authorization from it.
        getClient().authorize((Activity) context, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                CyLog.i("Twitter login success");
                // A missing session is reported as LOGIN_FAIL; when a session is present, the
                // login finishes only after the email request returns.
                if (result != null && result.data != null) {
                    //如果获取邮箱地址失败的话，LoginResult的email 留空
                    getClient().requestEmail(result.data, new TwitterEmailCallback(TwitterLogin.this, context, onResultCallback, result));
                } else {
                    CyLog.e("Twitter login failed, result is null or result.data is null");
                    onResultCallback.onError(
                            new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                                    context.getString(ResourceUtils.getStringId("cy_string_tip_twitter_login_failed"))));
                }
            }

            @Override
            public void failure(TwitterException error) {
                CyLog.e("Twitter login failed; error = " + error.toString());
                onResultCallback.onError(
                        new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                                context.getString(ResourceUtils.getStringId("cy_string_tip_twitter_login_failed"))));
            }
        });
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (!initialized) {
            CyLog.ee("twitter sdk init failed, please check your twitter appId and appSecret");
        }
        if (!initialized) {
            // Returning here also means no Twitter client is created before initialization.
            return;
        }
        CyLog.i("Twitter onActivityResult; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        getClient().onActivityResult(requestCode, resultCode, data);
    }

    public final TwitterAuthClient getClient() {
        if (authClient == null) {
            // Created on first use and reused afterwards, so the client that ran authorize is the
            // one that receives onActivityResult.
            authClient = new TwitterAuthClient();
        }
        return authClient;
    }

    /**
     * Builds the Twitter LoginResult; the numeric user id becomes the open id as a decimal string,
     * for example 12345 gives "12345". Unlike the Google path, no union id or photo URL is set.
     * result.data must be non-null, which login checks before requesting the email.
     */
    public final <T> void finishLogin(Context context, OnResultCallback<T> callback, Result<TwitterSession> result, String email) {
        String openToken = result.data.getAuthToken().token;
        String userName = result.data.getUserName();
        String userId = String.valueOf(result.data.getUserId());
        LoginResult loginResult = new LoginResult();
        loginResult.setLoginType(SDKLoginType.TYPE_TWITTER.getLoginTypeName());
        loginResult.setOpenToken(openToken);
        loginResult.setOpenId(userId);
        loginResult.setName(userName);
        loginResult.setEmail(email);

        CyLog.i("Twitter login callback result: " + loginResult);

        requestThirdAccount(context, loginResult, callback);
    }
}
