package com.ixraro.newsdk.game.api;

import android.content.Context;
import android.content.Intent;

import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.dispatcher.SdkCallbackDispatcher;

/**
 * 账号管理细则
 */
public interface IAccountManagerInterface {

    // 初始化
    boolean init(Context context, CYConfig config);

    /**
     * 登录
     *
     * @param context 上下文
     */
    void login(Context context);

    /**
     * 通过野窦账号登录
     *
     * @param context    上下文
     * @param callback   结果回调
     * @param yjcode     野窦账号
     * @param yjpassword 野窦账号密码
     */
    void loginForYjcode(Context context, String yjcode, String yjpassword, OnResultCallback<LoginResult> callback);

    /**
     * 游客登录
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void loginForGuest(Context context, OnResultCallback<LoginResult> callback);

    /**
     * 引导登录
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void loginForForever(Context context, OnResultCallback<LoginResult> callback);

    /**
     * 以新账号登陆
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void loginForNewAccount(Context context, OnResultCallback<LoginResult> callback);

    /**
     * 登出
     *
     * @param context 上下文
     */
    void logout(Context context);

    /**
     * 切换账号
     *
     * @param context    上下文
     * @param loginType  要切换的登录方式
     * @param callback   结果回调
     */
    void switchAccount(Context context, SDKLoginType loginType, OnResultCallback<LoginResult> callback);

    /**
     * 绑定账号
     *
     * @param context 上下文
     */
    void bindAccount(Context context);

    /**
     * 按指定方式绑定账号
     *
     * @param context   上下文
     * @param loginType 绑定类型
     * @param callback  结果回调
     */
    void bindAccount(Context context, SDKLoginType loginType, OnResultCallback<BindResult> callback);

    /**
     * 通过token 查询当前绑定野窦账号
     *
     * @param context
     * @param callback 返回绑定的 野窦账号code
     */
    void queryYjcode(Context context, OnResultCallback<String> callback);

    /**
     * 查询野窦账号是否可用
     *
     * @param context  上下文
     * @param password 引继码密码
     * @param callback
     */
    void getYjcode(Context context, String password, OnResultCallback<String> callback);

    /**
     * 通过token 设置当前绑定野窦账号
     *
     * @param context
     * @param yjcodePassword 当前绑定野窦账号密码
     */
    void updateYjcodePassword(Context context, String yjcodePassword, OnResultCallback<String> callback);

    /**
     * 获取各类型账号绑定信息(facebook,google,email)
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void getBindInfo(Context context, OnResultCallback<BindAccountInfo> callback);

    /**
     * Activity 结果回调
     *
     * @param requestCode        请求码
     * @param resultCode         返回码
     * @param data               返回数据
     * @param callbackDispatcher 结果回调
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data, SdkCallbackDispatcher callbackDispatcher);
}
