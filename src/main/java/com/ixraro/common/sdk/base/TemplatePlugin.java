/*
 * Plugin base that gives every result callback of TemplatePluginExtendInterface, and
 * TemplateChannel's two init hooks, an empty body, so a plugin overrides only the events it
 * handles. startPlugin is the one member with behaviour: it logs the plugin name, method and data
 * through CommonLog. Activity callbacks such as onResume and onCreate(Bundle) are still left for
 * the subclass.
 */
package com.ixraro.common.sdk.base;

import com.ixraro.common.sdk.api.TemplatePluginExtendInterface;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONObject;

/**
 * <p>
 * Title: TemplatePlugin
 * </p>
 * <p>
 * Description: 继承这个类的回调不需要super
 */

public abstract class TemplatePlugin extends TemplateChannel
        implements TemplatePluginExtendInterface {

    /**
     * Turns TemplateChannel's abstract hooks into no-ops. The final preInitSdk and initSdk in
     * TemplateChannel still store the dispatcher and online config before these run.
     */
    @Override
    public void preInitSdk() {
    }

    @Override
    public void initSdk() {
    }

    @Override
    public void loginSuccess(JSONObject jsonData) {
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void bindAccountInfoSuccess(JSONObject jsonData) {
    }

    @Override
    public void bindAccountInfoFail() {
    }

    @Override
    public void bindAccountSuccess(JSONObject jsonData) {
    }

    @Override
    public void bindAccountFail() {
    }

    @Override
    public void channelExtendResult(JSONObject jsonData) {
    }

    @Override
    public void startPlugin(String pluginName, String method, String dataFromGame) {
        // Only logs. A plugin that handles any method must override this, and the log line
        // includes the game's data string as given.
        CommonLog.i("pluginName = " + pluginName + ", methodName = " + method + ", json = " + dataFromGame);
    }

    @Override
    public void exitGameSuccess() {
    }

    @Override
    public void switchAccountSuccess(JSONObject jsonData) {
    }

    @Override
    public void switchAccountFail() {
    }

    @Override
    public void logoutSuccess() {
    }

    @Override
    public void paySuccess(PayInfo payInfo) {
    }

    @Override
    public void payFail(PayInfo payInfo) {
    }

    @Override
    public void payCancel() {
    }

    @Override
    public void initSuccess() {
    }

    @Override
    public void initFail() {
    }

    @Override
    public void reissueOrderSuccess() {
    }

    @Override
    public void reissueOrderFail() {
    }

    @Override
    public void goodsListSuccess(String info) {
    }

    @Override
    public void goodsListFail() {
    }

    @Override
    public void goodsLocalListSuccess(String info) {
    }

    @Override
    public void goodsLocalListFail() {
    }

    @Override
    public void getYjcodeSuccess(String info) {
    }

    @Override
    public void getYjcodeFail(String info) {
    }

    @Override
    public void exitGameNoDialog() {
    }

    @Override
    public void queryYjcodeSuccess(String info) {
    }

    @Override
    public void queryYjcodeFail(String info) {
    }

    @Override
    public void updateYjcodePasswordSuccess() {
    }

    @Override
    public void updateYjcodePasswordFail(String info) {
    }

    @Override
    public void loginForYjcodeSuccess(String info) {
    }

    @Override
    public void loginForYjcodeFail(String info) {
    }

    /**
     * TemplateChannel has no body for login, so this empty one makes the operation a no-op for
     * plugins by default; loginForYjcode is inherited from TemplateChannel instead.
     */
    @Override
    public void login(String tag) {
    }

    @Override
    public void switchAccount(String tag) {
        // This and the operation overrides that follow only delegate to TemplateChannel, whose
        // bodies are empty, so a subclass may override them without calling super and lose
        // nothing.
        super.switchAccount(tag);
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void pay(PayInfo payInfo) {
        super.pay(payInfo);
    }

    @Override
    public void createRole() {
        super.createRole();
    }

    @Override
    public void gameStart(RoleInfo roleInfo) {
        super.gameStart(roleInfo);
    }

    @Override
    public void enterServer() {
        super.enterServer();
    }

    @Override
    public void updateRole() {
        super.updateRole();
    }

    @Override
    public void getYjcode(String password) {
        super.getYjcode(password);
    }

    @Override
    public void channelExtendFunction(String channelId, String json) {
        super.channelExtendFunction(channelId, json);
    }

    @Override
    public void queryYjcode() {
        super.queryYjcode();
    }

    @Override
    public void updateYjcodePassword(String password) {
        super.updateYjcodePassword(password);
    }

    @Override
    public void bindAccount(String tag) {
        super.bindAccount(tag);
    }

    @Override
    public void exit() {
        // exitGameNoDialog and exitGameSuccess are separate empty callbacks and are not called
        // from here.
        super.exit();
    }
}
