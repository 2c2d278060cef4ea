/*
 * Gives the Unity game static entry points into the platform SDK. setActivity and setCallback
 * store an Activity and a result listener in static fields that every method shares. Each action
 * method logs its name and hands the stored Activity to the matching CYGamePlatform.sdk() call, so
 * setActivity has to run first. Methods that take JSON strings build RoleInfo, ServerInfo or
 * PayInfo beans from them; any exception thrown inside those try blocks, including from the SDK
 * call, is logged and swallowed. The getters at the end read values from CYGamePlatform.config()
 * on each call.
 */
package com.ixraro.common.sdk.unity;

import android.app.Activity;

import com.ixraro.common.sdk.CYGamePlatform;
import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.ServerInfo;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONObject;

/**
 * Unity communication bridge.
 */
public class GameBridge {
    /**
     * Shared by every bridge call. It stays null until setActivity runs, and in that case null is
     * what reaches the SDK.
     */
    private static Activity mActivity = null;
    /**
     * Only initSDK reads this, so it must be set before initSDK for results to have a listener.
     */
    private static OnSDKResultListener callback = null;

    /**
     *  Modify the activity.
     *
     *  @param activity Current activity.
     */
    public static void setActivity(Activity activity) {
        GameBridge.mActivity = activity;
    }

    /**
     *  setCallback.
     */
    public static void setCallback(OnSDKResultListener callback) {
        // Replacing the listener after initSDK changes only this field, not the object already
        // passed to the SDK.
        GameBridge.callback = callback;
    }

    public static void initSDK() {
        CommonLog.ii("initSDK()");
        // Hands the listener currently stored in the static field to the SDK; no other method
        // passes it on.
        CYGamePlatform.sdk().initSdk(mActivity, callback);
    }

    /**
     *  getBindAccountInfo.
     */
    public static void getBindAccountInfo() {
        CommonLog.ii("getBindAccountInfo()");
        CYGamePlatform.sdk().getBindAccountInfo(mActivity);
    }

    /**
     *  switchAccount.
     *
     *  @param extendParams switchAccount
     */
    public static void switchAccount(String extendParams) {
        CommonLog.ii("switchAccount()");
        CYGamePlatform.sdk().switchAccount(mActivity, extendParams);
    }

    /**
     *  logout.
     */
    public static void logout() {
        CommonLog.ii("logout()");
        CYGamePlatform.sdk().logout(mActivity);
    }

    /**
     *  bindAccount.
     *
     *  @param extendParams bindAccount
     */
    public static void bindAccount(String extendParams) {
        CommonLog.ii("bindAccount()");
        CYGamePlatform.sdk().bindAccount(mActivity, extendParams);
    }

    /**
     *  singleLogin.
     */
    public static void singleLogin(String extendParams) {
        CommonLog.ii("singleLogin()");
        CYGamePlatform.sdk().singleLogin(mActivity, extendParams);
    }

    /**
     *  login.
     */
    @Deprecated
    public static void login() {
        // Only writes a log line; the SDK is reached through login(String).
        CommonLog.ii("login()");
    }

    /**
     *  login.
     */
    public static void login(String extendParams) {
        CommonLog.ii("login()");
        CYGamePlatform.sdk().login(mActivity, extendParams);
    }

    /**
     *  getHost.
     */
    public static void getHost() {
        CommonLog.ii("getHost()");
        CYGamePlatform.sdk().getHost(mActivity);
    }

    /**
     * createRole.
     *
     *  @param jsonRoleInfo 角色信息
     *  roleId:              角色 id
     *  roleName:            角色名称
     *  roleLevel:           角色等级
     *  organizationName:    公会名称
     *  balance:             角色拥有的货币
     *  vipLevel:            vip 等级
     */
    public static void createRole(String jsonRoleInfo) {
        CommonLog.ii("createRole() json：" + jsonRoleInfo);
        try {
            // Malformed JSON throws JSONException here, which is caught below, so createRole is
            // never called.
            JSONObject jRoleInfo = new JSONObject(jsonRoleInfo);
            String roleId           = jRoleInfo.optString("roleId");
            String roleName         = jRoleInfo.optString("roleName");
            // The numeric fields fall back to "0" when absent so that parseInt has something to
            // read. A present non-integer value such as 5.5 comes back as "5.5", throws
            // NumberFormatException and is caught below.
            String roleLevel        = jRoleInfo.optString("roleLevel", "0");
            String organizationName = jRoleInfo.optString("organizationName");
            String balance          = jRoleInfo.optString("balance", "0");
            String vipLevel         = jRoleInfo.optString("vipLevel", "0");

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(roleId);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(Integer.parseInt(roleLevel));
            roleInfo.setOrganizationName(organizationName);
            roleInfo.setBalance(Integer.parseInt(balance));
            roleInfo.setVipLevel(Integer.parseInt(vipLevel));

            // Reached only when every field has parsed.
            CYGamePlatform.sdk().createRole(mActivity, roleInfo);
        } catch ( Exception e ) {
            CommonLog.ee(e);
        }
    }

    /**
     * gameStart.
     *
     *  @param jsonRoleInfo roleInfo
     *  roleId:              角色 id
     *  roleName:            角色名称
     *  roleLevel:           角色等级
     *  organizationName:    公会名称
     *  balance:             角色拥有的货币
     *  vipLevel:            vip 等级
     */
    public static void gameStart(String jsonRoleInfo) {
        CommonLog.ii("gameStart() json：" + jsonRoleInfo);
        try {
            // Parses the same fields with the same defaults as createRole; only the final SDK call
            // differs.
            JSONObject jRoleInfo = new JSONObject(jsonRoleInfo);
            String roleId           = jRoleInfo.optString("roleId");
            String roleName         = jRoleInfo.optString("roleName");
            String roleLevel        = jRoleInfo.optString("roleLevel", "0");
            String organizationName = jRoleInfo.optString("organizationName");
            String balance          = jRoleInfo.optString("balance", "0");
            String vipLevel         = jRoleInfo.optString("vipLevel", "0");

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(roleId);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(Integer.parseInt(roleLevel));
            roleInfo.setOrganizationName(organizationName);
            roleInfo.setBalance(Integer.parseInt(balance));
            roleInfo.setVipLevel(Integer.parseInt(vipLevel));

            // Reached only if all three integer parses succeed.
            CYGamePlatform.sdk().gameStart(mActivity, roleInfo);
        } catch ( Exception e ) {
            CommonLog.ee(e);
        }
    }

    /**
     * enterServer.
     *
     *  @param jsonServerInfo serverInfo
     *  serverId:            服名 id
     *  serverName:          服务名称
     */
    public static void enterServer(String jsonServerInfo) {
        CommonLog.ii("enterServer() json：" + jsonServerInfo);
        try {
            // Missing keys become "".
            JSONObject jServerInfo = new JSONObject(jsonServerInfo);
            String serverId   = jServerInfo.optString("serverId");
            String serverName = jServerInfo.optString("serverName");

            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setServerId(serverId);
            serverInfo.setServerName(serverName);

            // Both server fields stay strings with no numeric parsing, so outside the SDK call
            // only malformed JSON can reach the catch.
            CYGamePlatform.sdk().enterServer(mActivity, serverInfo);
        } catch ( Exception e ) {
            CommonLog.e(e);
        }
    }

    /**
     * updateRole.
     *
     *  @param newRoleLevel 角色等级
     */
    public static void updateRole(int newRoleLevel) {
        CommonLog.ii("updateRole() roleLevel：" + newRoleLevel);
        // Passes the level through unchanged; unlike the JSON methods, no exception is caught
        // here.
        CYGamePlatform.sdk().updateRole(mActivity, newRoleLevel);
    }

    /**
     * gameEvent.
     *
     *  @param event 事件
     */
    public static void gameEvent(String event) {
        CommonLog.ii("gameEvent() event：" + event);
        // The event string is forwarded as given, without parsing.
        CYGamePlatform.sdk().gameEvent(mActivity, event);
    }

    /**
     * channelExtendFunction.
     *
     *  @param channelId 渠道 id
     *  @param json 扩展参数
     */
    public static void channelExtendFunction(String channelId, String json) {
        CommonLog.ii("channelExtendFunction() channelId：" + channelId + "，json：" + json);
        // Both arguments are forwarded unchanged; the JSON is not parsed here.
        CYGamePlatform.sdk().channelExtendFunction(mActivity, channelId, json);
    }

    /**
     * goodsList.
     */
    public static void goodsList() {
        CommonLog.ii("goodsList()");
        CYGamePlatform.sdk().goodsList(mActivity);
    }

    /**
     * goodsLocalList.
     */
    public static void goodsLocalList() {
        CommonLog.ii("goodsLocalList()");
        CYGamePlatform.sdk().goodsLocalList(mActivity);
    }

    /**
     * pay.
     *
     *  @param jsonPayInfo 支付信息
     */
    public static void pay(String jsonPayInfo) {
        CommonLog.ii("goodsList() json：" + jsonPayInfo);
        try {
            // payInfo
            JSONObject jPayInfo = new JSONObject(jsonPayInfo);
            String goodsId          = jPayInfo.optString("goodsId");
            String goodsName        = jPayInfo.optString("goodsName");
            // Price falls back to "0.0" for parseDouble and count to "0" for parseInt, so an
            // object without goodsPrice gets a price of 0.0.
            String goodsPrice       = jPayInfo.optString("goodsPrice", "0.0");
            String goodsNumber      = jPayInfo.optString("goodsNumber", "0");
            String goodsDescribe    = jPayInfo.optString("goodsDescribe");
            String goodsType        = jPayInfo.optString("goodsType");
            // The string fields without a fallback become empty strings when their key is absent.
            String goodsRegisterId  = jPayInfo.optString("goodsRegisterId");
            String gameGoodsId      = jPayInfo.optString("gameGoodsId");
            String pushInfo         = jPayInfo.optString("pushInfo");

            // roleInfo
            String roleId           = jPayInfo.optString("roleId");
            String roleName         = jPayInfo.optString("roleName");
            String roleLevel        = jPayInfo.optString("roleLevel", "0");
            String organizationName = jPayInfo.optString("organizationName");
            String balance          = jPayInfo.optString("balance", "0");
            String vipLevel         = jPayInfo.optString("vipLevel", "0");

            // serverInfo
            String serverId         = jPayInfo.optString("serverId");
            String serverName       = jPayInfo.optString("serverName");

            // General Subscriptions
            String subBasePlanId    = jPayInfo.optString("subBasePlanId");
            String subOfferId       = jPayInfo.optString("subOfferId");

            PayInfo payInfo = new PayInfo();
            payInfo.setGoodsId(goodsId);
            payInfo.setGoodsName(goodsName);
            payInfo.setGoodsPrice(Double.parseDouble(goodsPrice));
            payInfo.setGoodsNum(Integer.parseInt(goodsNumber));
            payInfo.setGoodsDescripe(goodsDescribe);
            // goodsType has no fallback, so a missing key gives "" and parseInt throws
            // NumberFormatException; the catch then logs it and pay is never reached.
            payInfo.setGoodsType(Integer.parseInt(goodsType));
            payInfo.setGoodsRegisterId(goodsRegisterId);
            payInfo.setGameGoodsId(gameGoodsId);
            payInfo.setSubBasePlanId(subBasePlanId);
            payInfo.setSubOfferId(subOfferId);
            payInfo.setPushInfo(pushInfo);

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(roleId);
            roleInfo.setRoleName(roleName);
            // Role values use the same fallbacks and parsing as createRole, so a non-integer level
            // or balance also stops the payment here.
            roleInfo.setRoleLevel(Integer.parseInt(roleLevel));
            roleInfo.setOrganizationName(organizationName);
            roleInfo.setBalance(Integer.parseInt(balance));
            roleInfo.setVipLevel(Integer.parseInt(vipLevel));
            // The role and server beans travel inside payInfo rather than being passed on
            // separately.
            payInfo.setRoleInfo(roleInfo);

            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setServerId(serverId);
            serverInfo.setServerName(serverName);
            payInfo.setServerInfo(serverInfo);

            // Reached only after all five numeric parses succeed.
            CYGamePlatform.sdk().pay(mActivity, payInfo);
        } catch ( Exception e ) {
            CommonLog.ee(e);
        }
    }

    /**
     * enterCustomerService.
     */
    @Deprecated
    public static void  enterCustomerService() {
        // Only writes a log line; the SDK is reached through the overload that takes extendParams.
        CommonLog.ii("enterCustomerService()");
    }

    /**
     *  enterCustomerService.
     *
     *  @param extendParams 扩展参数
     */
    public static void enterCustomerService(String extendParams) {
        CommonLog.ii("enterCustomerService()");
        CYGamePlatform.sdk().enterCustomerService(mActivity, extendParams);
    }

    /**
     *  permissionReRequest.
     *
     *  @param title Dialog title.
     *  @param content     Dialog description.
     *  @param leftButton  Confirm button content.
     *  @param rightButton Cancel button content.
     *  @param permissions Request permissions.
     */
    public static void permissionReRequest(String title, String content
            , String leftButton, String rightButton, String... permissions) {
        CommonLog.ii("permissionReRequest()");
        // permissions is forwarded as the varargs array, so a call with no permissions passes an
        // empty array, not null.
        CYGamePlatform.sdk().permissionReRequest(mActivity
                , title, content, leftButton, rightButton, permissions);
    }

    /**
     *  exit.
     */
    public static void exit() {
        CommonLog.ii("exit()");
        CYGamePlatform.sdk().exit(mActivity);
    }

    /**
     *  reissueOrder.
     */
    public static void reissueOrder() {
        CommonLog.ii("reissueOrder()");
        CYGamePlatform.sdk().reissueOrder(mActivity);
    }

    /**
     * 令牌验证.
     *
     * @param isSuccess 验证是否成功
     * @param gameUid userId
     * @param token token
     */
    public static void tokenVerify(boolean isSuccess, String gameUid, String token) {
        // The token itself is kept out of the log.
        CommonLog.ii("tokenVerify() success：" + isSuccess
                + "，gameUid：" + gameUid);
        // The token still goes to the SDK in full; only the log line leaves it out.
        CYGamePlatform.sdk().tokenVerify(mActivity, isSuccess, gameUid, token);
    }

    /**
     *  pluginAvailable.
     *
     *  @param pluginName plugin name.
     *
     *  @return plugin is available.
     */
    public static boolean pluginAvailable(String pluginName) {
        CommonLog.ii("pluginAvailable() pluginName：" + pluginName);
        // The log line is written before the SDK call, so it appears even if that call throws.
        return CYGamePlatform.sdk().pluginAvailable(mActivity, pluginName);
    }

    /**
     *  currencyReqMetJson.
     *
     *  @param pluginName  plugin name.
     *  @param method    plugin method.
     *  @param jsonParam call params.
     */
    public static void currencyReqMetJson(String pluginName, String method, String jsonParam ) {
        CommonLog.ii("currencyReqMetJson() pluginName：" + pluginName
                + "，methodName：" + method
                + "，json：" + jsonParam);
        // The method name changes on the way: currencyReqMetJson calls startPlugin with the same
        // three arguments after the Activity.
        CYGamePlatform.sdk().startPlugin(mActivity, pluginName, method, jsonParam);
    }

    /**
     *  getYjcode.
     *
     *  @param extendParams 扩展参数
     */
    public static void getYjcode(String extendParams) {
        CommonLog.ii("getYjcode()");
        CYGamePlatform.sdk().getYjcode(mActivity, extendParams);
    }

    /**
     * loginForYjcode.
     *
     *  @param extendParamsLogin       登录的扩展参数
     *  @param extendParamsUpdateCode  更新密保的扩展参数
     */
    public static void loginForYjcode(String extendParamsLogin,String extendParamsUpdateCode) {
        CommonLog.ii("loginForYjcode()");
        CYGamePlatform.sdk().loginForYjcode(mActivity, extendParamsLogin, extendParamsUpdateCode);
    }

    /**
     * 更新物理验证码密码.
     *
     * @param newPassword 新密码.
     */
    public static void updateYjcodePassword(String newPassword) {
        CommonLog.ii("updateYjcodePassword()");
        // The new password goes to the SDK but is not written to the log.
        CYGamePlatform.sdk().updateYjcodePassword(mActivity, newPassword);
    }

    /**
     *  queryYjcode.
     */
    public static void queryYjcode() {
        CommonLog.ii("queryYjcode()");
        CYGamePlatform.sdk().queryYjcode(mActivity);
    }

    public static int mode() {
        // Turns the configured mode into its int code through getCode().
        return CYGamePlatform.config().mode().getCode();
    }

    public static String getAppKey() {
        return CYGamePlatform.config().getAppKey();
    }

    public static String getAppSecret() {
        return CYGamePlatform.config().getAppSecret();
    }

    public static String getAppName() {
        return CYGamePlatform.config().getAppName();
    }

    public static String getAppVersionName() {
        return CYGamePlatform.config().getAppVersionName();
    }

    public static int getAppVersionCode() {
        return CYGamePlatform.config().getAppVersionCode();
    }

    public static String getChannelId() {
        return CYGamePlatform.config().getChannelId();
    }

    public static String getChannelName() {
        return CYGamePlatform.config().getChannelName();
    }

    public static String getChannelVersion() {
        return CYGamePlatform.config().getChannelVersion();
    }

    /**
     * Like the other getters here, these flags are read from config on every call; the bridge
     * caches nothing.
     */
    public static boolean isExistUserCenter() {
        return CYGamePlatform.config().isExistUserCenter();
    }

    public static boolean isExistSwitchAccount() {
        return CYGamePlatform.config().isExistSwitchAccount();
    }

    public static boolean isExistLogout() {
        return CYGamePlatform.config().isExistLogout();
    }

    public static boolean isExistDialog() {
        return CYGamePlatform.config().isExistDialog();
    }

    /**
     * Reads config afresh each time, so a later change in the config shows up on the next call.
     */
    public static String getDeviceId() {
        return CYGamePlatform.config().getDeviceId();
    }

    public static String getDeviceLanguage() {
        return CYGamePlatform.config().getDeviceLanguage();
    }

    public static String getNetworkType() {
        return CYGamePlatform.config().getNetworkType();
    }

    public static String getIp() {
        return CYGamePlatform.config().getIp();
    }

    public static String getCmbiChannelId() {
        return CYGamePlatform.config().getCmbiChannelId();
    }

    public static boolean isPreVersion() {
        return CYGamePlatform.config().isPreVersion();
    }

    public static boolean isShowLog() {
        return CYGamePlatform.config().isShowLog();
    }

    public static String getPlatformForValue(String key) {
        // Looks up one value by key in the platform config; what an unknown key returns depends on
        // config().
        return CYGamePlatform.config().getPlatformForValue(key);
    }

}
