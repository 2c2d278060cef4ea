package com.ixraro.newsdk.game.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.newsdk.game.config.SDKLoginType;

/**
 * This is the game-facing entry point. Every async call reports through its own listener, and a
 * failure arrives as onFail with an int code and a message.
 */
public interface IGameInterface {

    /**
     * sdk初始化
     */
    void init(Context context, Bundle extra, OnSdkInitListener listener);

    /**
     * 登录
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void login(Context context, OnSdkLoginListener callback);

    /**
     * 登出接口
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void logout(Context context, OnSdkLogoutListener callback);

    /**
     * 通过野窦账号登录
     *
     * @param context    上下文
     * @param callback   结果回调
     * @param yjcode     野窦账号
     * @param yjpassword 野窦账号密码
     */
    void loginForYjcode(Context context, String yjcode, String yjpassword, OnSdkLoginListener callback);

    /**
     * 游客登录
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void loginForGuest(Context context, OnSdkLoginListener callback);

    /**
     * 永久访客登陆
     *
     * @param context
     * @param callback
     */
    void loginForForever(Context context, OnSdkLoginListener callback);

    /**
     * 以新账号登陆入口
     *
     * @param context
     * @param callback
     */
    void loginForNewAccount(Context context, OnSdkLoginListener callback);

    /**
     * 切换账号
     *
     * @param context    上下文
     * @param loginType  要切换的登录方式
     * @param callback
     */
    void switchAccount(Context context, SDKLoginType loginType, OnSdkSwitchAccountListener callback);

    /**
     * 通过token 查询当前绑定野窦账号
     *
     * @param context
     * @param callback
     */
    void queryYjcode(Context context, OnSdkQueryYjcodeListener callback);

    /**
     * 查询野窦账号是否可用
     *
     * @param context  上下文
     * @param password 引继码密码
     * @param callback
     */
    void getYjcode(Context context, String password, OnSdkGetYjcodeListener callback);

    /**
     * 通过token 设置当前绑定野窦账号
     *
     * @param context
     * @param yjcodePassword 当前绑定野窦账号密码
     */
    void updateYjcodePassword(Context context, String yjcodePassword, OnSdkUpdateYjcodePasswordListener callback);

    /**
     * 选择账号
     *
     * @param context 上下文
     */
    void bindAccount(Context context);

    /**
     * 绑定账号
     *
     * @param context   上下文
     * @param loginType 绑定类型
     */
    void bindAccount(Context context, SDKLoginType loginType, OnSdkBindAccountListener callback);

    /**
     * 获取各类型账号绑定信息(facebook,google,email)
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void getBindInfo(Context context, OnSdkBindAccountInfoListener callback);

    /**
     * 获取facebook 用户id 和name
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void getFacebookUserInfo(Context context, OnSdkGetFacebookUserInfoListener callback);

    /**
     * Activity 结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * 在activity生命周期onRequestPermissionsResult 调用方法处调用
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    /*这些方法需要写入相应Activity 系统生命周期里面供sdk内部调用*/
    void onRestart(Context context);

    /**
     * Lifecycle hooks take a Context so one implementation can serve any host Activity.
     */
    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onDestroy(Context context);

    /**
     * onStop is declared after onDestroy here, but callers should still follow the platform's own
     * lifecycle order.
     */
    void onStop(Context context);

    /**
     * 获取商城评价次数
     *
     * @param context         Context
     * @param storeRatingType 评价类型(ok/cancel)
     */
    int getStoreRatingTimes(Context context, String storeRatingType);

    /**
     * 商城评价
     *
     * @param context  Context
     * @param isShow   是否弹窗评论提示
     */
    void storeRating(Context context, boolean isShow);

}
