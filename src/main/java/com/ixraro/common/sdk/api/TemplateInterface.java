/*
 * Contract that each channel or plugin implementation fulfils. It covers the Application and
 * Activity lifecycle callbacks, SDK setup split into preInitSdk (which receives a
 * HandleDispatcher) and initSdk (which receives the OnlineConfigInfo), and the account, payment,
 * role, goods and yjcode operations. Context arrives only through attachBaseContext,
 * onApplicationCreate (with PlatformConfig and GameInfo) and onCreate (with the Activity). The
 * other callbacks carry none, so implementations read what TemplateBase stored from those calls.
 * Every method returns void; TemplatePluginExtendInterface declares the matching success and
 * failure callbacks.
 */
package com.ixraro.common.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.HandleDispatcher;

/**
 * <p>
 * Title: TemplateInterface
 * </p>
 * <p>
 * Description: 游戏、Plugin、渠道的Activity的生命周期回调
 * </p>
 */
public interface TemplateInterface {

    /**
     * 在Application的attachBaseContext回调
     */
    void attachBaseContext(Context base);

    /**
     * 在Application的onCreate回调
     */
    void onApplicationCreate(Application application, PlatformConfig platformConfig, GameInfo gameInfo);

    /**
     * 在Application的onConfigurationChanged回调
     *
     * @param newConfig 新的设备配置
     */
    void onApplicationConfigurationChanged(Configuration newConfig);

    /**
     * 在Application的onLowMemory回调
     */
    void onLowMemory();

    /**
     * 在Application的onTerminate回调
     */
    void onTerminate();

    /**
     * 在Application的onTrimMemory回调
     *
     * @param level ComponentCallbacks2中定义的进程限制级别之一
     */
    void onTrimMemory(int level);

    /**
     * 在Activity的onCreate回调
     *
     * @param savedInstanceState 保存的上下文信息
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * 在Activity的onRestart回调
     */
    void onRestart();

    /**
     * 在Activity的onResume回调
     */
    void onResume();

    /**
     * 在Activity的onPause回调
     */
    void onPause();

    /**
     * 在Activity的onStart回调
     */
    void onStart();

    /**
     * 在Activity的onStop回调
     */
    void onStop();

    /**
     * 在Activity的onDestroy回调
     */
    void onDestroy();

    /**
     * 在Activity的onSaveInstanceState回调
     *
     * @param outState 保存的上下文信息
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 在Activity的onNewIntent回调
     */
    void onNewIntent(Intent intent);

    /**
     * 在Activity的onActivityResult回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 在Activity的onRequestPermissionsResult回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 在Activity的onConfigurationChanged回调
     *
     * @param newConfig 新的设备配置
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 预初始化SDK
     */
    void preInitSdk(HandleDispatcher handleDispatcher);

    /**
     * SDK初始化接口
     */
    void initSdk(OnlineConfigInfo onlineConfigInfo);

    /**
     * 游戏登录接口
     */
    void login(String tag);

    /**
     * 游戏登录接口——使用优酱码
     *
     * @param yjcode   yjcode
     * @param password password
     */
    void loginForYjcode(String yjcode, String password);

    /**
     * 游戏切换账号接口
     */
    void switchAccount(String tag);

    /**
     * 游戏退出接口
     */
    void exit();

    /**
     * 游戏支付接口
     */
    void pay(PayInfo payInfo);

    /**
     * 游戏注销接口
     */
    void logout();

    /**
     * 创建角色接口
     */
    void createRole();

    /**
     * 游戏开始接口
     */
    void gameStart(RoleInfo roleInfo);

    /**
     * 进入游戏接口
     */
    void enterServer();

    /**
     * 角色升级接口
     */
    void updateRole();

    /**
     * 查询商品信息接口
     */
    void goodsList();

    /**
     * 查询本地商品信息接口
     */
    void goodsLocalList();

    /**
     * 重新发货接口
     */
    void reissueOrder();

    /**
     * 获取外层大帐号接口
     */
    void getYjcode(String password);

    /**
     * 渠道扩展功能
     */
    void channelExtendFunction(String channelId, String json);

    /**
     * SDK的TokenVerify
     * isSuccess 验证是否成功
     */
    void tokenVerify(boolean isSuccess);

    /**
     * 进入开发者中心
     */
    void enterCustomerService(String functionId);

    /**
     * Takes no arguments and returns nothing; the matching outcome callbacks are
     * queryYjcodeSuccess and queryYjcodeFail, each carrying a String. TemplateChannel's default
     * body is empty, so a channel must override it for the call to have any effect.
     */
    void queryYjcode();

    /**
     * Takes only the new password, with no Activity, so implementations use the one TemplateBase
     * kept from onCreate. TemplateChannel leaves the body empty, and TemplatePlugin's override
     * only forwards to that empty body.
     */
    void updateYjcodePassword(String password);

    /**
     * 查询绑定接口
     */
    void getBindAccountInfo();

    /**
     * 帐号绑定接口
     *
     * @param tag 游戏的tag
     */
    void bindAccount(String tag);
}
