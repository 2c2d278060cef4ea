/*
 * Holds one public listener per SDK operation and delivers results to them through a Handler bound
 * to the main Looper. Callers assign a listener field before starting an operation. Results then
 * arrive either through the notify methods here or through the separate Runnable classes, which
 * read the same fields. Every callback reads its listener field when it runs, not when it is
 * posted. If a field is replaced in between, the result goes to the new listener.
 */
package com.ixraro.newsdk.game.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.ixraro.newsdk.game.api.OnSdkBindAccountInfoListener;
import com.ixraro.newsdk.game.api.OnSdkBindAccountListener;
import com.ixraro.newsdk.game.api.OnSdkGetFacebookUserInfoListener;
import com.ixraro.newsdk.game.api.OnSdkGetYjcodeListener;
import com.ixraro.newsdk.game.api.OnSdkInitListener;
import com.ixraro.newsdk.game.api.OnSdkLoginListener;
import com.ixraro.newsdk.game.api.OnSdkLogoutListener;
import com.ixraro.newsdk.game.api.OnSdkQueryYjcodeListener;
import com.ixraro.newsdk.game.api.OnSdkSwitchAccountListener;
import com.ixraro.newsdk.game.api.OnSdkUpdateYjcodePasswordListener;
import com.ixraro.newsdk.game.bean.LoginResult;

/**
 * SDK 所有回调分发器
 */
public class SdkCallbackDispatcher extends Handler {
    /**
     * Each field serves one kind of operation. Every request of that kind shares it, so a second
     * request of the same kind replaces the first one's listener.
     */
    public OnSdkInitListener initListener;
    public OnSdkLoginListener loginListener;
    public OnSdkLogoutListener logoutListener;
    public OnSdkSwitchAccountListener switchAccountListener;
    public OnSdkBindAccountListener bindAccountListener;
    public OnSdkBindAccountInfoListener bindAccountInfoListener;
    public OnSdkGetYjcodeListener getYjcodeListener;
    public OnSdkUpdateYjcodePasswordListener updateYjcodePasswordListener;
    public OnSdkQueryYjcodeListener queryYjcodeListener;
    public OnSdkGetFacebookUserInfoListener facebookUserInfoListener;

    /**
     * Created when the class loads. The constructor stays public, but any instance posts to the
     * same main thread.
     */
    public static final SdkCallbackDispatcher INSTANCE = new SdkCallbackDispatcher();

    public SdkCallbackDispatcher() {
        // Binding to the main Looper makes every posted callback run on the UI thread, whichever
        // thread calls the notify methods.
        super(Looper.getMainLooper());
    }

    public static SdkCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void notifyInitFailed(final int code, final String message) {
        // Posting queues the callback behind work already waiting on the main thread, even when
        // the caller is on the main thread itself.
        post(new Runnable() {
            @Override
            public void run() {
                initListener.onFail(code, message);
            }
        });
    }

    public void notifyLoginSuccess(final LoginResult result) {
        // Captures the result object itself, so later changes to it before delivery are seen by
        // the listener.
        post(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(result);
            }
        });
    }

    public void notifyLoginFailed(final int code, final String message) {
        // Works like notifyInitFailed but targets loginListener. The code and message pass through
        // unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                loginListener.onFail(code, message);
            }
        });
    }
}
