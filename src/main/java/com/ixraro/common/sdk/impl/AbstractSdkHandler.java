/*
 * Routes each SDK call from the game onto the activity's UI thread, checks that initialisation
 * succeeded, then forwards the call to the channel dispatcher. Where a call carries role or server
 * data, that data is first stored in the shared game info. The four public fields hold the state
 * every call shares: the platform config, the game info, the channel dispatcher that does the
 * channel work, and the handle dispatcher, built around the game's result listener, through which
 * failures such as initFail and payFail are reported. initSdk must run first, because it creates
 * the handle dispatcher that checkInit requires. Beyond forwarding, pay validates order data,
 * goodsList and getHost issue server requests, and singleLogin builds a signed query and opens it
 * through the web helper.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.permission.CYISDKPermission;
import com.ixraro.common.sdk.api.OnSDKResultListener;
import com.ixraro.common.sdk.api.SDKInterface;
import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.ServerInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.code.ResultCode;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.dispatcher.ExceptionLogger;
import com.ixraro.common.sdk.dispatcher.HandleDispatcher;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.http.HttpCore;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.http.factory.CreateOrderFactory;
import com.ixraro.common.sdk.http.factory.GoodsListFactory;
import com.ixraro.common.sdk.http.factory.JsonCheckListener;
import com.ixraro.common.sdk.http.factory.VersionConfigFactory;
import com.ixraro.common.sdk.http.service.ServerListService;
import com.ixraro.common.sdk.http.service.ServerListListener;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.common.sdk.utils.SignUtils;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Subclasses supply checkPlugin and must be SdkCore instances, because several listeners receive
 * this handler cast to that type. Every interface method except initSdk and permissionReRequest is
 * guarded by checkInit.
 */
public abstract class AbstractSdkHandler extends Handler implements SDKInterface {


    /**
     * Must be assigned before initSdk: a null value makes init fail with 4010. Its isInitSuccess
     * flag is what checkInit tests, so it also gates every later call, and its channel param
     * decides whether exit shows the channel's dialog.
     */
    public PlatformConfig platformConfig;
    /**
     * Accumulates the session. The role comes from gameStart, createRole or a validated pay, the
     * server from enterServer or pay, and the uid and token from a successful tokenVerify.
     * updateRole and singleLogin read what these earlier calls stored.
     */
    public GameInfo gameInfo;
    /**
     * Does the channel-specific work for nearly every call. It also exposes the plugin list
     * searched by startPlugin and the mbi plugin whose activity gameEvent logs against.
     */
    public SdkDispatcher channelDispatcher;
    /**
     * Null until initSdk runs. checkInit treats null as not initialised and only logs, since there
     * is no dispatcher yet to report a failure through.
     */
    public HandleDispatcher handleDispatcher;

    /**
     * The looper passed to Handler decides which thread handles messages sent to this object. The
     * SDK methods here do not post messages; they schedule their work with runOnUiThread instead.
     */
    public AbstractSdkHandler(Looper looper) {
        super(looper);
    }

    /**
     * Subclass hook answering whether a named plugin exists. pluginAvailable calls it only after
     * checkInit passes, so implementations can rely on a successful init.
     */
    public abstract boolean checkPlugin(Activity activity, String pluginName);

    /**
     * 初始化SDK
     */
    @Override
    public void initSdk(final Activity activity, final OnSDKResultListener sdkListener) {
        // The handle dispatcher is created on the calling thread before anything is posted, so
        // checkInit finds it non-null afterwards and can report failures even when init itself
        // fails. platformConfig may still be null when it is passed in here.
        try {
            handleDispatcher = HandleDispatcher.getHandle().initHandle(platformConfig, channelDispatcher, gameInfo, sdkListener);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonLog.i("initSDK() start");
                    // Three outcomes end init early, each with its own code: a missing config
                    // gives 4010, an exception while starting the version-config request gives
                    // 4012, and no network gives 4013. No success callback is issued in this
                    // method; the version-config response goes to VersionCheckListener.
                    if (platformConfig == null) {
                        CommonLog.e("initSDK fail：platformConfig is null");
                        handleDispatcher.initFail(ResultCode.INIT_FAILED_4010.getCode(), ResultCode.INIT_FAILED_4010.getMessage());
                    } else if (CommonUtils.isNetworkConnected(activity)) {
                        // The channel's pre-init step runs before the version-config request is
                        // issued, and it receives the handle dispatcher created above.
                        channelDispatcher.preInitSdk(handleDispatcher);
                        try {
                            // A ClassCastException from the SdkCore cast would also land in the
                            // catch below and be reported as 4012.
                            new VersionConfigFactory(activity.getApplicationContext(), channelDispatcher, new VersionCheckListener((SdkCore) AbstractSdkHandler.this, activity)).requestConfig();
                        } catch (Exception e) {
                            ExceptionLogger.logException("initSDK fail，channel init exception：", e);
                            handleDispatcher.initFail(ResultCode.INIT_FAILED_4012.getCode(), ResultCode.INIT_FAILED_4012.getMessage());
                            // The return only skips the end log line, since nothing else follows
                            // in the runnable.
                            return;
                        }
                    } else {
                        CommonLog.e("initSDK fail：no network");
                        handleDispatcher.initFail(ResultCode.INIT_FAILED_4013.getCode(), ResultCode.INIT_FAILED_4013.getMessage());
                    }
                    CommonLog.i("initSDK() end");
                }
            });
        } catch (Exception e) {
            // Catches failures from creating the handle dispatcher or from scheduling the
            // runnable. When the method is called on the UI thread, runOnUiThread runs the
            // runnable at once, so exceptions thrown inside it reach this catch too. From another
            // thread they do not, because the runnable runs later.
            CommonLog.e(e);
        }
    }


    /**
     * 切换账号
     */
    @Override
    public void switchAccount(final Activity activity, final String extInfo) {
        // As in the other guarded calls, checkInit runs inside the posted runnable. The init state
        // is therefore read on the UI thread when the work actually runs, not when the call is
        // made.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("switchAccount() start");
                    channelDispatcher.switchAccount(extInfo);
                    CommonLog.i("switchAccount() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 登录
     */
    @Override
    public void login(final Activity activity, final String extInfo) {
        // extInfo is handed to the channel unchanged; it is not checked here.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("login() start");
                    channelDispatcher.login(extInfo);
                    CommonLog.i("login() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 登出
     */
    @Override
    public void logout(final Activity activity) {
        // Logout only asks the channel to act. The role, server, uid and token held in the game
        // info are left as they are.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("logout() start");
                    channelDispatcher.logout();
                    CommonLog.i("logout() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("exit() start");
                    // When the channel param asks for an exit dialog, the channel shows it;
                    // otherwise the handle dispatcher exits without a dialog. This reads the
                    // config directly, relying on checkInit having confirmed that it is non-null.
                    if (platformConfig.getChannelParam().exitDialog) {
                        channelDispatcher.exit();
                    } else {
                        handleDispatcher.exitGameNoDialog();
                    }
                    CommonLog.i("exit() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 支付
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("pay() start");
                    // The factory receives the caller's payInfo together with the shared game
                    // info, config and both dispatchers. The checks below read the payInfo the
                    // factory holds.
                    CreateOrderFactory orderFactory = new CreateOrderFactory(activity.getApplicationContext(), payInfo,
                            gameInfo, platformConfig, channelDispatcher, handleDispatcher);
                    try {
                        // All of these must be present: the role and server objects, role id and
                        // name, server id and name, goods id, name and register id, and a price
                        // not at or below zero. For example, a price of 0.0 or an empty goods name
                        // leads to payFail with no order request, while a price of 6.0 with every
                        // string set proceeds to createOrder.
                        PayInfo orderPayInfo = orderFactory.payInfo;
                        // 校验角色、区服和商品参数
                        if (orderPayInfo != null && orderPayInfo.getRoleInfo() != null && orderFactory.payInfo.getServerInfo() != null
                                && !TextUtils.isEmpty(orderFactory.payInfo.getRoleInfo().getRoleId())
                                && !TextUtils.isEmpty(orderFactory.payInfo.getRoleInfo().getRoleName())
                                && !TextUtils.isEmpty(orderFactory.payInfo.getServerInfo().getServerId())
                                && !TextUtils.isEmpty(orderFactory.payInfo.getServerInfo().getServerName())
                                && !TextUtils.isEmpty(orderFactory.payInfo.getGoodsId()) && !TextUtils.isEmpty(orderFactory.payInfo.getGoodsName())
                                && !TextUtils.isEmpty(orderFactory.payInfo.getGoodsRegisterId()) && !(orderFactory.payInfo.getGoodsPrice() <= 0.0)) {
                            // The payment's role and server overwrite whatever the factory's game
                            // info held, so the order is created for the role and server named in
                            // the payment.
                            orderFactory.gameInfo.setRoleInfo(orderFactory.payInfo.getRoleInfo());
                            orderFactory.gameInfo.setServerInfo(orderFactory.payInfo.getServerInfo());
                            orderFactory.createOrder();
                        } else {
                            CommonLog.ee("支付参数错误，请检查参数是否正确");
                            CommonLog.e("支付参数错误: " + orderFactory.payInfo);
                            orderFactory.handleDispatcher.payFail(orderFactory.payInfo);
                        }
                    } catch (Exception e) {
                        // Any exception during validation or order creation is reported as
                        // payFail, using the caller's original payInfo.
                        CommonLog.e(e);
                        handleDispatcher.payFail(payInfo);
                    }
                    CommonLog.i("pay() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 游戏事件发送
     */
    @Override
    public void gameEvent(final Activity activity, final String eventName) {
        // gameEvent needs no role or server, only a successful init.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("gameEvent() start");
                    // The event is logged against the activity held by the channel's mbi plugin,
                    // not the activity passed in; only the event name is forwarded.
                    MbiCore.printGameEventLog(channelDispatcher.mbiPlugin.getActivity(), eventName);
                    CommonLog.i("gameEvent() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 进入游戏
     */
    @Override
    public void gameStart(final Activity activity, final RoleInfo gameRoleInfo) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("gameStart() start");
                    // The role is stored in the shared game info before the channel is told, and
                    // it is also passed to the channel directly.
                    gameInfo.setRoleInfo(gameRoleInfo);
                    channelDispatcher.gameStart(gameRoleInfo);
                    CommonLog.i("gameStart() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 进入区服
     */
    @Override
    public void enterServer(final Activity activity, final ServerInfo serverInfo) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("enterServer() start");
                    // The channel call carries no server argument; within this method the server
                    // is passed on only by being stored in the shared game info on this line.
                    gameInfo.setServerInfo(serverInfo);
                    channelDispatcher.enterServer();
                    CommonLog.i("enterServer() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 进入客服中心
     */
    @Override
    public void enterCustomerService(final Activity activity, final String customerId) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doEnterCustomerService() start");
                    channelDispatcher.enterCustomerService(customerId);
                    CommonLog.i("doEnterCustomerService() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 创建角色
     */
    @Override
    public void createRole(final Activity activity, final RoleInfo roleInfo) {
        // Stores the role the same way gameStart does, but here the channel call receives no role
        // argument.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("createRole() start");
                    gameInfo.setRoleInfo(roleInfo);
                    channelDispatcher.createRole();
                    CommonLog.i("createRole() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 更新角色信息
     */
    @Override
    public void updateRole(final Activity activity, final int roleLevel) {
        // The level is written into the stored role object in place, so later readers of the game
        // info see the new level.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("updateRole() start");
                    // A role must already be held in gameInfo, set by gameStart, createRole or a
                    // validated pay, before this is called.
                    gameInfo.getRoleInfo().setRoleLevel(roleLevel);
                    channelDispatcher.updateRole();
                    CommonLog.i("updateRole() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 令牌校验
     */
    @Override
    public void tokenVerify(final Activity activity, final boolean isSuccess, final String gameUid, final String token) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("tokenVerify() start");
                    // Only a successful verification replaces the stored uid and token. On failure
                    // the previous values stay, and the channel is still told the outcome. The
                    // token stored here is the one singleLogin later sends.
                    if (isSuccess) {
                        gameInfo.setGameUid(gameUid);
                        gameInfo.setToken(token);
                    }
                    channelDispatcher.tokenVerify(isSuccess);
                    CommonLog.i("tokenVerify() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 获取商品信息
     */
    @Override
    public void goodsList(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("goodsList() start");
                    // Two lookups start here: the channel's own goods list, and a server request
                    // whose result goes to GoodsListListener.
                    channelDispatcher.goodsList();

                    new GoodsListFactory(activity.getApplicationContext(), new GoodsListListener((SdkCore) AbstractSdkHandler.this)).doGoodsList();
                    CommonLog.i("goodsList() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 获取渠道购买商品信息
     */
    @Override
    public void goodsLocalList(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("goodsLocalList() start");
                    // Unlike goodsList, only the channel is asked; no server request is made.
                    channelDispatcher.goodsLocalList();
                    CommonLog.i("goodsLocalList() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 补单
     */
    @Override
    public void reissueOrder(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doReissueOrder() start");
                    // Reissuing is left entirely to the channel, with no arguments passed from
                    // here.
                    channelDispatcher.reissueOrder();
                    CommonLog.i("doReissueOrder() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 单点登陆
     */
    @Override
    public void singleLogin(final Activity activity, final String action) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    // Needs a role and a server object already in the game info. If either is
                    // missing, the exception thrown inside this try is only logged: the game gets
                    // no callback and nothing is opened.
                    try {
                        JSONObject roleObject = new JSONObject();
                        roleObject.put("roleId", gameInfo.getRoleInfo().getRoleId());
                        roleObject.put("roleName", gameInfo.getRoleInfo().getRoleName());
                        roleObject.put("serverId", gameInfo.getServerInfo().getServerId());
                        roleObject.put("serverName", gameInfo.getServerInfo().getServerName());
                        // The four role and server fields are serialised as JSON and signed with
                        // RSA. The resulting string is sent as the role parameter.
                        String roleSign = SignUtils.createRsaSign(roleObject.toString());

                        JSONObject queryParams = new JSONObject();
                        // appId is taken from the app key in the SDK params, and the action string
                        // comes from the caller.
                        queryParams.put("appId", platformConfig.getSdkParam().getAppKey());
                        queryParams.put("action", action);
                        queryParams.put("token", gameInfo.getToken());
                        queryParams.put("role", roleSign);

                        // Each value is URL-encoded as UTF-8 and joined as key=value pairs; for
                        // example, the action "bind account" becomes action=bind+account. The pair
                        // order follows the keys iterator.
                        StringBuilder builder = new StringBuilder();
                        Iterator<String> iterator = queryParams.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            builder.append(key).append("=").append(URLEncoder.encode(queryParams.getString(key), "UTF-8")).append("&");
                        }
                        // Drops the trailing & left by the loop, so two pairs give "a=1&b=2". An
                        // empty builder is left untouched.
                        if (builder.length() > 0 && builder.toString().endsWith("&"))
                            builder.deleteCharAt(builder.length() - 1);
                        // The encoded query is appended to the gaming URL plus the SINGLE_LOGIN
                        // path and handed to goSystemWeb with the caller's activity.
                        CommonUtils.goSystemWeb(activity, ProtocolCore.getGamingUrl() + ProtocolCore.SINGLE_LOGIN + "?" + builder);
                    } catch (Exception e) {
                        CommonLog.e(StringBuilderFactory.newStringBuilder("doSingleLogin login faild: ").append(e.getMessage()).toString());
                    }
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * 启动渠道的插件
     */
    @Override
    public void startPlugin(final Activity activity, final String className, final String methodName, final String extInfo) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doStartPlugin() start");
                    // Plugins match by the suffix of their fully qualified class name. "PayPlugin"
                    // therefore matches a.b.PayPlugin, but also any class whose name merely ends
                    // that way, such as WxPayPlugin. Only the first match in list order is
                    // started; with no match, nothing runs and nothing is reported.
                    for (TemplatePlugin plugin : channelDispatcher.plugins) {
                        if (plugin.getClass().getName().endsWith(className)) {
                            CommonLog.i(StringBuilderFactory.newStringBuilder("startPlugin: ").append(plugin.getClass().getName()).toString());
                            plugin.startPlugin(className, methodName, extInfo);
                            break;
                        }
                    }
                    CommonLog.i("doStartPlugin() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 绑定账号
     */
    @Override
    public void bindAccount(final Activity activity, final String extInfo) {
        // Binding is forwarded as given, with extInfo passed through unchecked.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("bindAccount() start");
                    channelDispatcher.bindAccount(extInfo);
                    CommonLog.i("bindAccount() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * 获取绑定账号信息
     */
    @Override
    public void getBindAccountInfo(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("getBindAccountInfo() start");
                    channelDispatcher.getBindAccountInfo();
                    CommonLog.i("getBindAccountInfo() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }


    /**
     * 获取Yjcode验证码
     */
    @Override
    public void getYjcode(final Activity activity, final String extInfo) {
        // Each Yjcode call is a plain relay: after checkInit it forwards its arguments to the
        // matching channel method.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doGetYjcode() start");
                    channelDispatcher.getYjcode(extInfo);
                    CommonLog.i("doGetYjcode() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * Yjcode验证码登录
     */
    @Override
    public void loginForYjcode(final Activity activity, final String extInfo, final String code) {
        // extInfo and code go to the channel together; neither is checked here.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doGetYjcode() start");
                    channelDispatcher.loginForYjcode(extInfo, code);
                    CommonLog.i("doGetYjcode() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * 设置Yjcode密码
     */
    @Override
    public void updateYjcodePassword(final Activity activity, final String extInfo) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doUpdateYjcodePassword() start");
                    channelDispatcher.updateYjcodePassword(extInfo);
                    CommonLog.i("doUpdateYjcodePassword() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 查询验证码
     */
    @Override
    public void queryYjcode(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("doQueryYjcode() start");
                    channelDispatcher.queryYjcode();
                    CommonLog.i("doQueryYjcode() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * 权限再请求
     */
    @Override
    public void permissionReRequest(final Activity activity, final String title,
                                    final String content,
                                    final String leftButton,
                                    final String rightButton,
                                    final String... permissions) {
        try {
            // There is no checkInit here, so permissions can be re-requested before or without a
            // successful init. The dialog texts and the varargs permissions go to the permission
            // helper, and the result goes to PermissionResultListener.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonLog.i("doPermissionReRequest() start");
                    CYISDKPermission.getInstance().requestPermission(activity,
                            title,
                            content,
                            leftButton,
                            rightButton,
                            new PermissionResultListener((SdkCore) AbstractSdkHandler.this),
                            permissions);
                    CommonLog.i("doPermissionReRequest() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }

    }

    /**
     * 获取Host
     */
    @Override
    public void getHost(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("getHost() start");
                    JsonCheckListener checkListener = new JsonCheckListener(activity, new HostInfoListener((SdkCore) AbstractSdkHandler.this));
                    // A new ServerListService and a new check listener are created for each
                    // request, so repeated getHost calls do not share these objects.
                    ServerListService serverListService = new ServerListService();
                    CommonLog.i("获取服务器列表");
                    // The time parameter is the current time in milliseconds. The server list
                    // response is handed to ServerListListener, which passes it through the JSON
                    // check listener to HostInfoListener.
                    HttpCore.requestBilling(activity,
                            new Request.Builder().setPath(ProtocolCore.HOST).setMethod("GET")
                                    .addParam("app_version", CommonUtils.getAppVersionName(activity))
                                    .addParam("time", System.currentTimeMillis()).addParam("os", "android")
                                    .Build(), new ServerListListener(serverListService, checkListener));
                    CommonLog.i("getHost() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 官方自定义扩展方法
     *
     * @param activity 当前主activity(必填)
     * @param channelId 渠道id(选填)
     * @param json      数据字符串(选填)
     */
    @Override
    public void channelExtendFunction(final Activity activity, final String channelId, final String json) {
        try {
            // Both channelId and json are forwarded unchecked, null included; interpreting them is
            // left to the channel.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkInit()) {
                        return;
                    }
                    CommonLog.i("channelExtendFunction() start");
                    channelDispatcher.channelExtendFunction(channelId, json);
                    CommonLog.i("channelExtendFunction() end");
                }
            });
        } catch (Exception e) {
            CommonLog.e(e);
        }
    }

    /**
     * 判断插件是否存在
     */
    @Override
    public boolean pluginAvailable(Activity activity, String pluginName) {
        // Returns false when init has not succeeded or when checkPlugin throws. A failed checkInit
        // here also fires the init-failure callback as a side effect.
        boolean result = false;
        try {
            if (checkInit()) {
                result = checkPlugin(activity, pluginName);
            }
        } catch (Exception e) {
            CommonLog.e(e);
        }
        return result;
    }

    /**
     * The handle dispatcher check comes first because the later branches report through it. With
     * no dispatcher, the result is false and only a log line is written. With a config present and
     * initialised, the result is true. With the config missing or not initialised, the result is
     * false and initFail is called with 4010 each time, so every guarded call made before init
     * completes produces another failure callback.
     */
    public final boolean checkInit() {
        if (handleDispatcher == null) {
            CommonLog.e("need call initSDK first");
            return false;
        }
        if (platformConfig != null) {
            if (platformConfig.isInitSuccess()) {
                return true;
            } else {
                handleDispatcher.initFail(ResultCode.INIT_FAILED_4010.getCode(), ResultCode.INIT_FAILED_4010.getMessage());
                return false;
            }
        }
        CommonLog.e("platformConfig is null");
        handleDispatcher.initFail(ResultCode.INIT_FAILED_4010.getCode(), ResultCode.INIT_FAILED_4010.getMessage());
        return false;
    }

}
