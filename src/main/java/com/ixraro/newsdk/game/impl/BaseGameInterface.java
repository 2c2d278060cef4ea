/*
 * Implements the public SDK entry points once and leaves the platform-specific work to abstract
 * methods such as initSdk, logoutAccount and handleActivityResult. A typical entry point stores
 * the caller's listener on the shared SdkCallbackDispatcher, checks that initialization succeeded,
 * and, for many calls, checks the isPreVersion configuration before doing the work. Login-style
 * calls either open AccountPreActivity or hand GuestAccountManager or YjCodeLoginModel a callback
 * built on this instance cast to GameSdkImpl. Exceptions are caught and logged, and where a
 * listener is involved they are turned into an UNKNOW_EXCEPTION failure through the dispatcher.
 */
package com.ixraro.newsdk.game.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.newsdk.game.api.IGameInterface;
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
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.dispatcher.BindAccountFailRunnable;
import com.ixraro.newsdk.game.dispatcher.BindAccountInfoFailRunnable;
import com.ixraro.newsdk.game.dispatcher.FacebookUserInfoFailRunnable;
import com.ixraro.newsdk.game.dispatcher.GetYjcodeFailRunnable;
import com.ixraro.newsdk.game.dispatcher.LogoutFailRunnable;
import com.ixraro.newsdk.game.dispatcher.QueryYjcodeFailRunnable;
import com.ixraro.newsdk.game.dispatcher.SdkCallbackDispatcher;
import com.ixraro.newsdk.game.dispatcher.SwitchAccountFailRunnable;
import com.ixraro.newsdk.game.dispatcher.UpdateYjcodePasswordFailRunnable;
import com.ixraro.newsdk.game.manager.AccountManagerImpl.BindInfoCallback;
import com.ixraro.newsdk.game.manager.GuestAccountManager;
import com.ixraro.newsdk.game.model.BindInfoModel;
import com.ixraro.newsdk.game.model.YjCodeLoginModel;
import com.ixraro.newsdk.game.ui.AccountPreActivity;
import com.ixraro.newsdk.game.utils.CyLog;

/**
 * SDK接口实现基类
 */

public abstract class BaseGameInterface implements IGameInterface {

    /**
     * 是否初始化成功
     */
    public boolean initialized;

    /**
     * The methods below assign listener fields on this dispatcher, and each assignment replaces
     * the previous listener of that kind.
     */
    public SdkCallbackDispatcher dispatcher;


    public BaseGameInterface() {
        dispatcher = SdkCallbackDispatcher.getInstance();
    }


    /**
     * 检测SDK是否初始化成功
     *
     * @return true：成功  false：失败
     */
    public final boolean isInitialized() {
        // Called first by the entry points below except init, getStoreRatingTimes and the
        // lifecycle hooks. While initialized is false, every call reports INIT_FAIL_CONFIG_ERROR
        // through notifyInitFailed, whichever entry point asked, and the caller then returns
        // without doing anything further.
        if (!initialized) {
            CyLog.e("当前SDK初始化失败，请检查参数配置");
            dispatcher.notifyInitFailed(ActionCode.INIT_FAIL_CONFIG_ERROR.getCode(), ActionCode.INIT_FAIL_CONFIG_ERROR.getMessage());
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void init(Context context, Bundle bundle, OnSdkInitListener listener) {
        // initListener is assigned before initSdk runs, so it is already in place if initSdk
        // throws. This method never sets initialized, so until something sets it to true, every
        // guarded entry point stops at isInitialized.
        try {
            /* == 注册初始化监听 == */
            dispatcher.initListener = listener;

            /* == 初始化SDK == */
            initSdk(context, bundle);
        } catch (Exception e) {
            CyLog.e(e);
            // The message is the ActionCode text followed by the exception's toString. For
            // example, an IllegalStateException with message "x" appends
            // "java.lang.IllegalStateException: x".
            dispatcher.notifyInitFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }


    /**
     * 初始化SDK
     *
     * @param context
     * @param bundle
     */
    public abstract void initSdk(Context context, Bundle bundle);

    @Override
    public void login(Context context, OnSdkLoginListener listener) {
        // The listener is stored first, so even a call that stops at the init or version check
        // still replaces the previous login listener.
        try {
            /* == 注册登录监听 == */
            dispatcher.loginListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                // A configuration mismatch is only logged, and nothing is reported to the listener
                // from this path.
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            // context must be an Activity for the cast below, and any other Context throws
            // ClassCastException, which the catch turns into a login failure. The result is
            // delivered to that Activity's onActivityResult with REQUEST_CODE_LOGIN. It reaches
            // handleActivityResult only when the host forwards it to onActivityResult here.
            Intent intent = new Intent(context, AccountPreActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_LOGIN);
            ((Activity) context).startActivityForResult(intent, CYouConstants.REQUEST_CODE_LOGIN);
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.notifyLoginFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }

    @Override
    public void bindAccount(Context context) {
        // Takes no listener, so neither outcome nor failure is reported; exceptions are only
        // logged. It uses startActivity without a request code, so no activity result is expected
        // from this call.
        try {
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            Intent intent = new Intent(context, AccountPreActivity.class);
            intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_BIND_ACCOUNT);
            context.startActivity(intent);
        } catch (Exception e) {
            CyLog.e(e);
        }
    }

    @Override
    public void loginForNewAccount(Context context, OnSdkLoginListener listener) {
        try {
            /* == 注册登录监听 == */
            dispatcher.loginListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为后置版本，不是将不执行此接口 == */
            if (CYConfig.getInstance().isPreVersion()) {
                // The version test is inverted here: only configurations with isPreVersion false
                // continue.
                CyLog.ee("该接口为后置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            // The cast requires the concrete object to be a GameSdkImpl; otherwise the
            // ClassCastException is reported as a login failure by the catch. This call uses flags
            // (true, false) with ReLoginCallback, while loginForForever and loginForGuest use
            // (false, true) and (false, false).
            GuestAccountManager.INSTANCE.loginInternal(context, true, false, new ReLoginCallback((GameSdkImpl) BaseGameInterface.this));
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.notifyLoginFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }

    @Override
    public void loginForForever(Context context, OnSdkLoginListener listener) {
        try {
            /* == 注册登录监听 == */
            dispatcher.loginListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为后置版本，不是将不执行此接口 == */
            if (CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为后置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            // Same path as loginForNewAccount, except for flags (false, true) and a LoginCallback.
            GuestAccountManager.INSTANCE.loginInternal(context, false, true, new LoginCallback((GameSdkImpl) BaseGameInterface.this));
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.notifyLoginFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }


    @Override
    public void loginForGuest(Context context, OnSdkLoginListener listener) {
        try {
            /* == 注册登录监听 == */
            dispatcher.loginListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为后置版本，不是将不执行此接口 == */
            if (CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为后置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            // Flags (false, false) with GuestLoginCallback.
            GuestAccountManager.INSTANCE.loginInternal(context, false, false, new GuestLoginCallback((GameSdkImpl) BaseGameInterface.this));
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.notifyLoginFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }


    @Override
    public void logout(Context context, OnSdkLogoutListener listener) {
        try {
            /* == 注册退出监听 == */
            dispatcher.logoutListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            // Logout has no version check, so it runs in either configuration.
            logoutAccount(context);

        } catch (Exception e) {
            CyLog.e(e);
            // init and the login calls report failures through direct notify methods; this method,
            // like several other entry points, posts a fail Runnable through the dispatcher
            // instead.
            dispatcher.post(new LogoutFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }

    /**
     * 调用登出
     *
     * @param context
     */
    public abstract void logoutAccount(Context context);


    @Override
    public void switchAccount(Context context, SDKLoginType type, OnSdkSwitchAccountListener listener) {
        // Requires isPreVersion false, like the guest login calls. type is passed unchanged to
        // switchAccountByType.
        try {
            /* == 注册切换账号监听 == */
            dispatcher.switchAccountListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            if (CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为后置版本接口，请检查json参数配置：isPreVersion");
                return;
            }

            switchAccountByType(context, type);

        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.post(new SwitchAccountFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }

    /**
     * 切换账号
     *
     * @param context
     * @param type
     */
    public abstract void switchAccountByType(Context context, SDKLoginType type);


    @Override
    public void loginForYjcode(Context context, String yjcode, String password, OnSdkLoginListener listener) {
        // Pre-version only. yjcode and password go straight to YjCodeLoginModel with no checks
        // here, so empty or null values reach the model as given. The model's result goes to an
        // AccountLoginCallback on this instance, cast to GameSdkImpl.
        try {
            /* == 注册登录监听 == */
            dispatcher.loginListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            new YjCodeLoginModel().loginByYjCode(context, yjcode, password, new AccountLoginCallback((GameSdkImpl) BaseGameInterface.this));
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.notifyLoginFailed(ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e);
        }
    }


    @Override
    public void getFacebookUserInfo(Context context, OnSdkGetFacebookUserInfoListener listener) {
        // Pre-version only; failures are posted as a FacebookUserInfoFailRunnable.
        try {
            /* == 注册获取Facebook用户信息监听 == */
            dispatcher.facebookUserInfoListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }

            requestFacebookUserInfo(context);

        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.post(new FacebookUserInfoFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }


    @Override
    public void queryYjcode(Context context, OnSdkQueryYjcodeListener listener) {
        // Logs with CyLog.ee rather than CyLog.e, as getYjcode and updateYjcodePassword do.
        try {
            /* == 注册查询游客码监听 == */
            dispatcher.queryYjcodeListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }

            queryYjcodeInfo(context);

        } catch (Exception e) {
            CyLog.ee(e);
            dispatcher.post(new QueryYjcodeFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }


    @Override
    public void getYjcode(Context context, String password, OnSdkGetYjcodeListener listener) {
        try {
            /* == 注册获取游客码监听 == */
            dispatcher.getYjcodeListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;
            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }
            // password is forwarded to fetchYjcode without any check here.
            fetchYjcode(context, password);
        } catch (Exception e) {
            CyLog.ee(e);
            dispatcher.post(new GetYjcodeFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }


    /**
     * 请求Facebook用户信息
     *
     * @param context
     */
    public abstract void requestFacebookUserInfo(Context context);

    /**
     * 获取游客码
     *
     * @param context
     * @param password
     */
    public abstract void fetchYjcode(Context context, String password);

    /**
     * 查询游客码
     *
     * @param context
     */
    public abstract void queryYjcodeInfo(Context context);


    @Override
    public void bindAccount(Context context, SDKLoginType type, OnSdkBindAccountListener listener) {
        // This overload has no isPreVersion check, so it runs in both configurations, unlike the
        // single-argument bindAccount, which is pre-version only.
        try {
            dispatcher.bindAccountListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            bindAccountWithType(context, type);

        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.post(new BindAccountFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }


    /**
     * Has no isPreVersion check either. BindInfoModel reports to BindInfoCallback, which wraps
     * BindAccountInfoCallback.
     */
    @Override
    public void getBindInfo(Context context, OnSdkBindAccountInfoListener listener) {
        try {
            dispatcher.bindAccountInfoListener = listener;

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            GuestAccountManager accountManager = GuestAccountManager.INSTANCE;
            BindAccountInfoCallback callback = new BindAccountInfoCallback((GameSdkImpl) BaseGameInterface.this);
            // BindInfoCallback is given the GuestAccountManager instance as well as the SDK-side
            // callback.
            BindInfoCallback infoCallback = new BindInfoCallback(accountManager, callback);
            new BindInfoModel().getBindInfo(context, infoCallback);
        } catch (Exception e) {
            CyLog.e(e);
            dispatcher.post(new BindAccountInfoFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }

    /**
     * 调用绑定
     *
     * @param context
     * @param type
     */
    public abstract void bindAccountWithType(Context context, SDKLoginType type);


    @Override
    public void updateYjcodePassword(Context context, String password, OnSdkUpdateYjcodePasswordListener listener) {
        try {
            /* == 注册修改游客密码监听 == */
            dispatcher.updateYjcodePasswordListener = listener;
            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            /* == 判断当前SDK是否为前置版本，不是将不执行此接口 == */
            if (!CYConfig.getInstance().isPreVersion()) {
                CyLog.ee("该接口为前置版本接口，请检查json参数配置：isPreVersion");
                return;
            }

            // Pre-version only, and password is passed on unchecked.
            changeYjcodePassword(context, password);
        } catch (Exception e) {
            CyLog.ee(e);
            dispatcher.post(new UpdateYjcodePasswordFailRunnable(dispatcher, ActionCode.UNKNOW_EXCEPTION.getCode(), ActionCode.UNKNOW_EXCEPTION.getMessage() + e));
        }
    }

    /**
     * 更改密码
     *
     * @param context
     * @param password
     */
    public abstract void changeYjcodePassword(Context context, String password);


    @Override
    public void storeRating(Context context, boolean isShow) {
        // Takes no listener and has no version check; exceptions are only logged.
        try {

            /* == 检查是否初始化成功 == */
            if (!isInitialized()) return;

            setStoreRating(context, isShow);
        } catch (Exception e) {
            CyLog.e(e);
        }
    }

    /**
     * 应用商店评分
     *
     * @param context
     * @param isShow
     */
    public abstract void setStoreRating(Context context, boolean isShow);

    @Override
    public int getStoreRatingTimes(Context context, String storeRatingType) {
        // Skips isInitialized, so getRatingTimes runs even before initialization. Any exception
        // returns 0, which a caller cannot tell apart from a real count of zero.
        try {
            return getRatingTimes(context, storeRatingType);
        } catch (Exception e) {
            CyLog.e(e);
            return 0;
        }
    }

    /**
     * 获得好评次数
     *
     * @param context
     * @param storeRatingType
     * @return
     */
    public abstract int getRatingTimes(Context context, String storeRatingType);


    /*--------------------------------------Activity生命周期函数处理--------------------------------------*/

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // The only lifecycle hook with behavior here: it forwards to handleActivityResult and logs
        // any exception instead of letting it reach the host Activity.
        try {
            handleActivityResult(context, requestCode, resultCode, data);
        } catch (Exception e) {
            CyLog.e(e);
        }
    }

    /**
     * onActivityResult 处理 Activity
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public abstract void handleActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * This hook and the ones after it are empty, so they do nothing unless a subclass overrides
     * them.
     */
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }


    @Override
    public void onStart(Context context) {
    }


    @Override
    public void onResume(Context context) {
    }


    @Override
    public void onRestart(Context context) {
    }


    @Override
    public void onPause(Context context) {
    }


    @Override
    public void onStop(Context context) {
    }


    @Override
    public void onDestroy(Context context) {
    }
}
