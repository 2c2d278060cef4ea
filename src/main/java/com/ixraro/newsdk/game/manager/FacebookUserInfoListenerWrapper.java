/*
 * Pass-through listener whose constructor keeps only the delegate and drops the
 * YjcodeAccountManager argument; both results reach the delegate unchanged, so a null delegate
 * causes a NullPointerException on the first callback.
 */
package com.ixraro.newsdk.game.manager;

import com.ixraro.newsdk.game.api.OnSdkGetFacebookUserInfoListener;

/**
 * 将两个回调转发给被包装的监听器
 */
public class FacebookUserInfoListenerWrapper implements OnSdkGetFacebookUserInfoListener{

    public final OnSdkGetFacebookUserInfoListener delegate;

    public FacebookUserInfoListenerWrapper(YjcodeAccountManager outer,OnSdkGetFacebookUserInfoListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(int code, String msg) {
        delegate.onFail(code, msg);
    }

    @Override
    public void onSuccess(String openId, String unionId) {
        delegate.onSuccess(openId, unionId);
    }

}
