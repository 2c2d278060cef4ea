/*
 * Relays SDK event outcomes first to the registered plugins and then to the game as a JSON string.
 * A single shared instance is filled in once through initHandle with the config, plugin
 * dispatcher, game info and result listener. Every event method reads these fields, so initHandle
 * must run before any event arrives. A typical event notifies plugins through SdkDispatcher or by
 * looping over its plugin list. It then wraps an optional payload in a state_code/message/data
 * envelope with getCommonResult and hands it to callBackResult, which delivers it on the main
 * thread. Most methods catch and log any exception, so a failing plugin or a malformed payload
 * drops the game callback for that event instead of propagating.
 */
package com.ixraro.common.sdk.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.code.ResultCode;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleDispatcher {

	/**
	 * Written only by initSuccess and the two initFail overloads, which record whether
	 * initialization succeeded; null until initHandle runs.
	 */
	private  PlatformConfig platformConfig;
    /**
     * Fans events out to plugins; the goods methods skip its methods and iterate its plugins field
     * directly.
     */
    private  SdkDispatcher pluginDispatcher;
    /**
     * Read only by paySuccess, which takes the game uid from it.
     */
    private  GameInfo gameInfo;
    /**
     * Receives every result string built here; while it is null, callBackResult throws.
     */
    private  OnSDKResultListener sdkResultListener;

    /**
     * Bound to the main looper when the instance is built, so results produced on background
     * threads can be posted to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: INSTANCE is created when this nested class is first touched, and the JVM runs
     * that initialization once and thread-safely.
     */
    public static class InstanceHolder {
        public static final HandleDispatcher INSTANCE = new HandleDispatcher();
    }

    public static HandleDispatcher getHandle() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stores the four collaborators on the shared instance and returns it for chaining; calling it
     * again replaces them for all later events.
     */
    public HandleDispatcher initHandle(PlatformConfig platformConfig, SdkDispatcher pluginDispatcher, GameInfo gameInfo, OnSDKResultListener sdkResultListener) {
        this.platformConfig = platformConfig;
        this.pluginDispatcher = pluginDispatcher;
        this.gameInfo = gameInfo;
        this.sdkResultListener = sdkResultListener;
        return this;
    }

    /**
     * 玩家登陆成功
     */
    public void loginSuccess(JSONObject userDataJson) {
        try {
            // Plugins see the login before the game does; if a plugin call throws, the catch logs
            // it and the game never receives LOGIN_SUCCESS.
            pluginDispatcher.loginSuccess(userDataJson);
            callBackResult(getCommonResult(ResultCode.LOGIN_SUCCESS, userDataJson));
            CommonLog.i("loginSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("loginSuccess: ", e);
        }
    }

    /**
     * 用户切换账号成功
     */
    public void switchAccountSuccess(JSONObject userDataJson) {
        try {
            pluginDispatcher.switchAccountSuccess(userDataJson);
            callBackResult(getCommonResult(ResultCode.SWITCH_ACCOUNT_SUCCESS, userDataJson));
            CommonLog.i("switchAccountSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("switchAccountSuccess: ", e);
        }
    }

    /**
     * 用户绑定帐号返回
     */
    public void bindAccountSuccess(JSONObject userDataJson) {
        try {
            pluginDispatcher.bindAccountSuccess(userDataJson);
            callBackResult(getCommonResult(ResultCode.BIND_ACCOUNT_SUCCESS, userDataJson));
            CommonLog.i("bindAccountSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("bindAccountSuccess: ", e);
        }
    }

    /**
     * 渠道扩展结果回调
     */
    public void channelExtendResult(JSONObject resultJson) {
        try {
            pluginDispatcher.channelExtendResult(resultJson);
            callBackResult(getCommonResult(ResultCode.CHANNEL_EXTEND, resultJson));
            CommonLog.i("channelExtendResult");
        } catch (Exception e) {
            ExceptionLogger.logException("channelExtendResult: ", e);
        }
    }

    /**
     * 获取绑定信息成功时调用
     */
    public void bindAccountInfoSuccess(JSONObject bindAccountInfoJson) {
        try {
            pluginDispatcher.bindAccountInfoSuccess(bindAccountInfoJson);
            callBackResult(getCommonResult(ResultCode.BIND_ACCOUNT_INFO_SUCCESS, bindAccountInfoJson));
            CommonLog.i("bindAccountInfoSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("bindAccountInfoSuccess: ", e);
        }
    }


    /**
     * 玩家登陆失败
     */
    public void loginFail() {
        try {
            pluginDispatcher.loginFail();
            // Events without a payload pass null, which getCommonResult turns into an empty-string
            // data field.
            callBackResult(getCommonResult(ResultCode.LOGIN_FAILED, null));
            CommonLog.i("loginFail");
        } catch (Exception e) {
            ExceptionLogger.logException("loginFail: ", e);
        }
    }

    /**
     * 游戏初始化成功
     */
    public void initSuccess() {
        try {
            pluginDispatcher.initSuccess();
            // The flag is set only after plugins return, so a throwing plugin leaves it unchanged
            // and the game gets no INIT_SUCCESS.
            platformConfig.setInitSuccess(true);
            callBackResult(getCommonResult(ResultCode.INIT_SUCCESS, null));
            CommonLog.i("initSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("initSuccess: ", e);
        }
    }

    /**
     * 用户切换账号失败
     */
    public void switchAccountFail(JSONObject errorJson) {
        try {
            // Plugins are called without errorJson. Only the game receives it.
            pluginDispatcher.switchAccountFail();
            callBackResult(getCommonResult(ResultCode.SWITCH_ACCOUNT_FAILED, errorJson));
            CommonLog.i("switchAccountFail");
        } catch (Exception e) {
            ExceptionLogger.logException("switchAccountFail: ", e);
        }
    }

    /**
     * 用户绑定帐号时失败的
     */
    public void bindAccountFail(JSONObject errorJson) {
        try {
            // As in switchAccountFail, errorJson goes only to the game, not to plugins.
            pluginDispatcher.bindAccountFail();
            callBackResult(getCommonResult(ResultCode.BIND_ACCOUNT_FAILED, errorJson));
            CommonLog.i("bindAccountFail");
        } catch (Exception e) {
            ExceptionLogger.logException("bindAccountFail: ", e);
        }
    }

    /**
     * 获得绑定信息失败时调用
     */
    public void bindAccountInfoFail() {
        try {
            pluginDispatcher.bindAccountInfoFail();
            callBackResult(getCommonResult(ResultCode.BIND_ACCOUNT_INFO_FAILED, null));
            CommonLog.i("bindAccountInfoFail");
        } catch (Exception e) {
            ExceptionLogger.logException("bindAccountInfoFail: ", e);
        }
    }

    /**
     * 游戏初始化失败
     */
    public void initFail() {
        try {
            pluginDispatcher.initFail();
            platformConfig.setInitSuccess(false);
            callBackResult(getCommonResult(ResultCode.INIT_FAILED, null));
            CommonLog.i("initFail");
        } catch (Exception e) {
            ExceptionLogger.logException("initFail: ", e);
        }
    }

    /**
     * 游戏初始化失败(带错误码)
     */
    public void initFail(int errorCode, String errorMsg) {
        try {
            pluginDispatcher.initFail();
            platformConfig.setInitSuccess(false);
            // For initFail(1001, "timeout") data is {"err_code":1001,"message":"timeout"}; it sits
            // inside the envelope, which carries its own top-level message, so the game sees a
            // message key at two depths.
            JSONObject data = new JSONObject();
            data.put("err_code", errorCode);
            data.put("message", errorMsg);
            callBackResult(getCommonResult(ResultCode.INIT_FAILED, data));
            CommonLog.i("initFail");
        } catch (Exception e) {
            ExceptionLogger.logException("initFail: ", e);
        }
    }

    /**
     * 获取商品列表成功
     */
    public void goodsListSuccess(String goodsList) {
        // No try/catch wraps this loop, so an exception from any plugin propagates to the caller,
        // and the remaining plugins and the game are not notified.
        for (TemplatePlugin plugin : pluginDispatcher.plugins) {
            CommonLog.i("goodsListSuccess: " + plugin.getClass().getName());
            plugin.goodsListSuccess(goodsList);
        }
        JSONObject data = new JSONObject();
        try {
            // The game reads the array under the key goodlist. If goodsList is not a JSON array,
            // the error is printed, data stays an empty object, and the game still receives
            // GOODS_SUCCESS with data {}.
            data.put("goodlist", new JSONArray(goodsList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackResult(getCommonResult(ResultCode.GOODS_SUCCESS, data));
    }

    /**
     * 获取商品列表失败
     */
    public void goodsListFail() {
        // Not guarded: a throwing plugin stops the loop and the GOODS_FAILED callback.
        for (TemplatePlugin plugin : pluginDispatcher.plugins) {
            CommonLog.i("goodsListFail: " + plugin.getClass().getName());
            plugin.goodsListFail();
        }
        callBackResult(getCommonResult(ResultCode.GOODS_FAILED, null));
    }

    /**
     * 获取本地商品列表成功
     */
    public void goodsLocalListSuccess(String goodsLocalList) {
        // Same shape as goodsListSuccess, but the array goes under goodsLocalList. A parse failure
        // likewise still yields GOODS_LOCAL_SUCCESS with an empty data object.
        for (TemplatePlugin plugin : pluginDispatcher.plugins) {
            CommonLog.i("goodsLocalListSuccess: " + plugin.getClass().getName());
            plugin.goodsLocalListSuccess(goodsLocalList);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("goodsLocalList", new JSONArray(goodsLocalList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackResult(getCommonResult(ResultCode.GOODS_LOCAL_SUCCESS, data));
    }

    /**
     * 获取本地商品列表失败
     */
    public void goodsLocalListFail() {
        // Not guarded: a throwing plugin stops the loop and the GOODS_LOCAL_FAILED callback.
        for (TemplatePlugin plugin : pluginDispatcher.plugins) {
            CommonLog.i("goodsLocalListFail: " + plugin.getClass().getName());
            plugin.goodsLocalListFail();
        }
        callBackResult(getCommonResult(ResultCode.GOODS_LOCAL_FAILED, null));
    }

    /**
     * 支付成功
     */
    public void paySuccess(PayInfo payInfo) {
        try {
            pluginDispatcher.paySuccess(payInfo);
            // The payload pairs the game uid from gameInfo with the order id and price. The price
            // is converted with String.valueOf, so the game receives it as a JSON string rather
            // than a number.
            JSONObject payResult = new JSONObject();
            payResult.put("uid", gameInfo.getGameUid());
            payResult.put("order_id", payInfo.getOrderId());
            payResult.put("price", String.valueOf(payInfo.getGoodsPrice()));
            callBackResult(getCommonResult(ResultCode.PAY_SUCCESS, payResult));
            CommonLog.i("paySuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("paySuccess: ", e);
        }
    }

    /**
     * 支付失败
     */
    public void payFail(PayInfo payInfo) {
        try {
            // Plugins receive payInfo, but the game gets only the PAY_FAILED code with empty data.
            pluginDispatcher.payFail(payInfo);
            callBackResult(getCommonResult(ResultCode.PAY_FAILED, null));
            CommonLog.i("payFail");
        } catch (Exception e) {
            ExceptionLogger.logException("payFail: ", e);
        }
    }

    /**
     * 支付取消
     */
    public void payCancel() {
        try {
            pluginDispatcher.payCancel();
            callBackResult(getCommonResult(ResultCode.PAY_CANCEL, null));
            CommonLog.i("payCancel");
        } catch (Exception e) {
            ExceptionLogger.logException("payCancel: ", e);
        }
    }

    /**
     * 创建订单失败
     */
    public void payCreateOrderFail(PayInfo payInfo) {
        try {
            // Plugins are told of an ordinary pay failure; only the game sees the separate
            // PAY_CREATE_ORDER_FAIL code.
            pluginDispatcher.payFail(payInfo);
            callBackResult(getCommonResult(ResultCode.PAY_CREATE_ORDER_FAIL, null));
            CommonLog.i("payCreateOrderFail");
        } catch (Exception e) {
            ExceptionLogger.logException("payCreateOrderFail: ", e);
        }
    }

    /**
     * 注销
     */
    public void logoutSuccess() {
        try {
            // Logged before dispatch, so this line appears even if a plugin then throws.
            CommonLog.i("logout");
            pluginDispatcher.logoutSuccess();
            callBackResult(getCommonResult(ResultCode.LOGOUT, null));
        } catch (Exception e) {
            ExceptionLogger.logException("logout: ", e);
        }
    }

    /**
     * 不弹窗直接退出游戏
     */
    public void exitGameNoDialog() {
        try {
            pluginDispatcher.exitGameNoDialog();
            callBackResult(getCommonResult(ResultCode.EXIT_GAME_NO_DIALOG, null));
            CommonLog.i("exitGameNoDialog");
        } catch (Exception e) {
            ExceptionLogger.logException("exitGameNoDialog: ", e);
        }
    }

    /**
     * 退出 游戏
     */
    public void exitGame() {
        try {
            // Plugins are notified through exitGameSuccess; the game receives EXIT_GAME.
            pluginDispatcher.exitGameSuccess();
            callBackResult(getCommonResult(ResultCode.EXIT_GAME, null));
            CommonLog.i("exitGameSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("exitGameSuccess: ", e);
        }
    }

    /**
     * 发起登录 takeover code 按钮被点击了
     */
    public void loginForYjcodeButton(JSONObject data) {
        try {
            // No plugin is notified; the button click is forwarded only to the game, with data
            // passed through unchanged.
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_BUTTON_CLICK, data));
            CommonLog.i("loginSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("loginSuccess: ", e);
        }
    }

    /**
     * 查询 takeover code 成功
     */
    public void queryYjcodeSuccess(String yjcode) {
        try {
            pluginDispatcher.queryYjcodeSuccess(yjcode);
            // Plugins get the raw string first, and only then is it parsed as a JSON object. If
            // parsing fails, the exception is logged and the game gets no callback, even though
            // plugins have already seen the result.
            JSONObject data = new JSONObject(yjcode);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_QUERY_SUCCESS, data));
            CommonLog.i("queryYjcodeSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("queryYjcodeSuccess: ", e);
        }
    }

    /**
     * 查询 takeover code 失败
     */
    public void queryYjcodeFail(String data) {
        try {
            pluginDispatcher.queryYjcodeFail(data);
            // Same order as queryYjcodeSuccess: plugins get the raw string, then a parse failure
            // can still cancel the game callback.
            JSONObject sdkResultjson = new JSONObject(data);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_QUERY_FAILED, sdkResultjson));
            CommonLog.i("queryYjcodeFail");
        } catch (Exception e) {
            ExceptionLogger.logException("queryYjcodeFail: ", e);
        }
    }

    /**
     * 发起登录 takeover code 成功
     */
    public void loginForYjcodeSuccess(JSONObject data) {
        try {
            // Plugins take the serialized string while the game gets the object itself; a null
            // data throws here, before anyone is notified.
            pluginDispatcher.loginForYjcodeSuccess(data.toString());
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_LOGIN_SUCCESS, data));
            CommonLog.i("loginSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("loginSuccess: ", e);
        }
    }

    /**
     * 发起登录 takeover code 失败
     */
    public void loginForYjcodeFail(String data) {
        try {
            pluginDispatcher.loginForYjcodeFail(data);
            // Plugins are notified before parsing, so a non-object string reaches them but not the
            // game.
            JSONObject sdkResultjson = new JSONObject(data);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_LOGIN_FAILED, sdkResultjson));
            CommonLog.i("loginForYjcodeFail");
        } catch (Exception e) {
            ExceptionLogger.logException("loginForYjcodeFail: ", e);
        }
    }

    /**
     * takeover登陆--获取 takeover code 成功
     */
    public void getYjcodeSuccess(String data) {
        try {
            pluginDispatcher.getYjcodeSuccess(data);
            // Plugins are notified before parsing, so a non-object string reaches them but not the
            // game.
            JSONObject sdkResultjson = new JSONObject(data);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_GET_SUCCESS, sdkResultjson));
            CommonLog.i("getYjcodeSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("getYjcodeSuccess: ", e);
        }
    }

    /**
     * takeover登陆--获取 takeover code 失败
     */
    public void getYjcodeFail(String data) {
        try {
            pluginDispatcher.getYjcodeFail(data);
            // Plugins are notified before parsing, so a non-object string reaches them but not the
            // game.
            JSONObject sdkResultjson = new JSONObject(data);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_GET_FAILED, sdkResultjson));
            CommonLog.i("getYjcodeFail");
        } catch (Exception e) {
            ExceptionLogger.logException("getYjcodeFail: ", e);
        }
    }

    /**
     * takeover登陆--更新Code密码 成功
     */
    public void updateYjcodePasswdSuccess() {
        try {
            // The game-facing name uses Passwd while the plugin method uses Password; both refer
            // to the same event.
            pluginDispatcher.updateYjcodePasswordSuccess();
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_UPDATE_SUCCESS, null));
            CommonLog.i("updateYjcodePasswdSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("updateYjcodePasswdSuccess: ", e);
        }
    }

    /**
     * takeover登陆--更新Code密码 失败
     */
    public void updateYjcodePasswdFail(String data) {
        try {
            pluginDispatcher.updateYjcodePasswordFail(data);
            // Plugins are notified before parsing, so a non-object string reaches them but not the
            // game.
            JSONObject sdkResultjson = new JSONObject(data);
            callBackResult(getCommonResult(ResultCode.TAKEOVERCODE_UPDATE_FAILED, sdkResultjson));
            CommonLog.i("updateYjcodePasswdFail");
        } catch (Exception e) {
            ExceptionLogger.logException("updateYjcodePasswdFail: ", e);
        }
    }

    /**
     * 补单成功
     */
    public void reissueOrderSuccess() {
        try {
            pluginDispatcher.reissueOrderSuccess();
            callBackResult(getCommonResult(ResultCode.REISSUE_ORDER_SUCCESS, null));
            CommonLog.i("reissueOrderSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("reissueOrderSuccess: ", e);
        }
    }

    /**
     * 补单失败
     */
    public void reissueOrderFail() {
        try {
            pluginDispatcher.reissueOrderFail();
            callBackResult(getCommonResult(ResultCode.REISSUE_ORDER_FAILED, null));
            CommonLog.i("reissueOrderFail");
        } catch (Exception e) {
            ExceptionLogger.logException("reissueOrderFail: ", e);
        }
    }


    /**
     * 获取hostserver的返回信息
     */
    public void getHostSuccess(JSONObject data) {
        try {
            // Host results go only to the game, and failures are logged through CommonLog.e with
            // no prefix.
            callBackResult(getCommonResult(ResultCode.HOST_SUCCESS, data));
            CommonLog.i("getHostSuccess");
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }


    /**
     * 获取hostserver的返回信息
     */
    public void getHostFail() {
        try {
            callBackResult(getCommonResult(ResultCode.HOST_FAILED, null));
            CommonLog.i("getHostFail");
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 请求权限结果
     */
    public void permissionRequestResult(ResultCode resultCode, JSONObject data) {
        try {
            // The caller chooses the result code, so any ResultCode can be sent to the game
            // through here; plugins are not involved.
            callBackResult(getCommonResult(resultCode, data));
            CommonLog.i("permissionRequestResult");
        } catch (Exception e) {
            ExceptionLogger.logException("permissionRequestResult: ", e);
        }
    }


    /**
     * 启动插件的返回信息
     */
    public void startPluginResult(JSONObject sdkResultJson) {
        try {
            // Only the game is notified; the payload is placed unchanged under data.
            callBackResult(getCommonResult(ResultCode.PLUGINRESULT, sdkResultJson));
            CommonLog.i("startPluginSuccess");
        } catch (Exception e) {
            ExceptionLogger.logException("startPluginSuccess: ", e);
        }
    }

    /**
     * 回调结果
     */
    public void callBackResult(final String result) {
        // Public, so other classes can push an already built result string straight to the game.
        CommonLog.i("callBackResult = " + result);
        // Thread id 1 is treated as the main thread, and the listener runs synchronously before
        // this method returns. From any other thread the call is posted to the main-looper handler
        // and runs later, so callers must not expect delivery to have happened on return.
        if (Thread.currentThread().getId() == 1) {
            //主线程
            sdkResultListener.onResult(result);
        } else {
            // The result parameter is final so this anonymous Runnable can capture it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sdkResultListener.onResult(result);
                }
            });
        }
    }

    /**
     * 组装结果通知信息
     */
    private String getCommonResult(ResultCode resultCode, JSONObject data) {
        String result;
        try {
            // Builds the envelope shared by every callback. For loginFail it yields
            // {"state_code":<LOGIN_FAILED code>,"message":<its message>,"data":""}. A null data
            // becomes an empty string, so the data key is always present.
            JSONObject sdkResultJson = new JSONObject();
            sdkResultJson.put("state_code", resultCode.getCode());
            sdkResultJson.put("message", resultCode.getMessage());
            sdkResultJson.put("data", data == null ? "" : data);
            result = sdkResultJson.toString();
        } catch (Exception e) {
            CommonLog.e(e);
            // If building the envelope throws, the game receives the empty object {} with no
            // state_code.
            result = new JSONObject().toString();
        }
        return result;
    }


}
