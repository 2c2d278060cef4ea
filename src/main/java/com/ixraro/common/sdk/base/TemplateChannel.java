/*
 * Channel base with empty defaults for the Application callbacks and most SDK operations, so a
 * channel overrides only what it supports. It makes preInitSdk and initSdk final: each stores its
 * argument and then calls a matching abstract no-argument hook, which subclasses must provide.
 * Login, onCreate(Bundle) and the other Activity callbacks get no default here, so concrete
 * subclasses implement them.
 */
package com.ixraro.common.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.dispatcher.HandleDispatcher;

/**
 * <p>
 * Title: TemplateChannel
 * </p>
 * <p>
 * Description: 渠道SDK
 */
public abstract class TemplateChannel extends TemplateBase {

    private HandleDispatcher handleDispatcher;
    private OnlineConfigInfo onlineConfigInfo;

    public HandleDispatcher getHandleDispatcher() {
        return handleDispatcher;
    }

    public OnlineConfigInfo getOnlineConfigInfo() {
        return onlineConfigInfo;
    }

    /**
     * The base Context is not kept; getApplication() stays null until onApplicationCreate runs.
     */
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onApplicationCreate() {

    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    /**
     * The dispatcher is stored before preInitSdk() runs, so getHandleDispatcher() returns it
     * inside that hook; before this call it is null.
     */
    @Override
    public final void preInitSdk(HandleDispatcher handleDispatcher) {
        this.handleDispatcher = handleDispatcher;
        preInitSdk();
    }

    /**
     * Same order for the online config: it is set before initSdk() runs and stays null until then.
     * A null argument is stored without any check.
     */
    @Override
    public final void initSdk(OnlineConfigInfo onlineConfigInfo) {
        this.onlineConfigInfo = onlineConfigInfo;
        initSdk();
    }

    @Override
    public void loginForYjcode(String yjcode, String password) {

    }

    @Override
    public void switchAccount(String tag) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(PayInfo payInfo) {

    }

    @Override
    public void createRole() {

    }

    @Override
    public void gameStart(RoleInfo roleInfo) {

    }

    @Override
    public void enterServer() {

    }

    @Override
    public void updateRole() {

    }

    @Override
    public void goodsList() {

    }

    @Override
    public void goodsLocalList() {

    }

    @Override
    public void reissueOrder() {

    }

    @Override
    public void getYjcode(String password) {

    }

    @Override
    public void channelExtendFunction(String channelId, String json) {

    }

    @Override
    public void tokenVerify(boolean isSuccess) {

    }

    @Override
    public void enterCustomerService(String functionId) {

    }

    @Override
    public void queryYjcode() {

    }

    @Override
    public void updateYjcodePassword(String password) {

    }

    @Override
    public void getBindAccountInfo() {

    }

    @Override
    public void bindAccount(String tag) {

    }

    @Override
    public void exit() {

    }

    public abstract void preInitSdk();

    public abstract void initSdk();
}
