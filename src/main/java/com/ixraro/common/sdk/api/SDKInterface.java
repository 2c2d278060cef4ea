package com.ixraro.common.sdk.api;

import android.app.Activity;

import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.ServerInfo;

/**
 * <p>
 * Title: SDKInterface
 * </p>
 * <p>
 * Description: SDK对外API
 * </p>
 */
public interface SDKInterface {

    /**
     * SDK初始化接口
     *
     * @param activity Activity对象
     * @param callBack 游戏接口
     */
    void initSdk(Activity activity, OnSDKResultListener callBack);

    /**
     * 游戏登录接口
     *
     * @param activity Activity对象
     */
    void login(Activity activity, String tag);

    /**
     * 游戏登录接口——使用优酱码
     *
     * @param activity Activity对象
     */
    void loginForYjcode(Activity activity, String deviceId, String idfa);

    /**
     * 游戏切换账号接口
     *
     * @param activity Activity对象
     */
    void switchAccount(Activity activity, String tag);

    /**
     * 游戏退出接口
     *
     * @param activity Activity对象
     */
    void exit(Activity activity);

    /**
     * 游戏支付接口
     *
     * @param activity Activity对象
     *
     */
    void pay(Activity activity, PayInfo payInfo);

    /**
     * 游戏注销接口
     *
     * @param activity Activity对象
     */
    void logout(Activity activity);

    /**
     * 创建角色接口
     *
     * @param activity Activity对象
     */
    void createRole(Activity activity, RoleInfo roleInfo);

    /**
     * 游戏开始接口
     *
     * @param activity Activity对象
     */
    void gameStart(Activity activity, RoleInfo roleInfo);

    /**
     * 进入游戏接口
     *
     * @param activity   Activity对象
     *
     */
    void enterServer(Activity activity, ServerInfo serverInfo);

    /**
     * SDK的TokenVerify
     *
     * @param activity  Activity对象
     * @param force     是否强制登录
     * @param serverIp  验证地址
     * @param token     游戏的token
     */
    void tokenVerify(Activity activity, boolean force, String serverIp, String token);

    /**
     * 角色升级接口
     *
     * @param activity Activity对象
     */
    void updateRole(Activity activity, int result);

    /**
     * 查询商品信息接口
     *
     * @param activity Activity对象
     */
    void goodsList(Activity activity);

    /**
     * 查询本地商品信息接口
     *
     * @param activity Activity对象
     */
    void goodsLocalList(Activity activity);

    /**
     * 重新发货接口
     *
     * @param activity Activity对象
     */
    void reissueOrder(Activity activity);

    /**
     * 游戏事件
     *
     * @param activity    Activity对象
     * @param gameEventJO 游戏事件数据,json格式
     */
    void gameEvent(Activity activity, String gameEventJO);

    /**
     * 开发者中心接口
     *
     * @param activity Activity对象
     */
    void enterCustomerService(Activity activity, String functionId);

    /**
     * 获取外层大帐号接口
     *
     * @param activity Activity对象
     */
    void getYjcode(Activity activity, String functionId);

    /**
     * 查询绑定接口
     *
     * @param activity Activity对象
     */
    void getBindAccountInfo(Activity activity);

    /**
     * 帐号绑定接口
     *
     * @param activity Activity对象
     */
    void bindAccount(Activity activity, String tag);

    /**
     * 域名接口——获取域名
     *
     * @param activity Activity对象
     */
    void getHost(Activity activity);

    /**
     * 渠道扩展功能
     *
     * @param activity Activity对象
     */
    void channelExtendFunction(Activity activity, String channelId, String json);

    /**
     * The result is not returned. TemplatePluginExtendInterface declares queryYjcodeSuccess and
     * queryYjcodeFail for it, each carrying a String. As with most methods here, the Activity is
     * passed on every call, while the matching TemplateInterface methods take none and rely on the
     * Activity that TemplateBase stored in onCreate.
     */
    void queryYjcode(Activity activity);

    /**
     * The matching callbacks are updateYjcodePasswordSuccess, which carries no data, and
     * updateYjcodePasswordFail, which carries a String. Several calls here take more arguments
     * than their TemplateInterface counterparts: createRole, enterServer, updateRole and
     * tokenVerify there receive no RoleInfo, ServerInfo, result, server address or token.
     */
    void updateYjcodePassword(Activity activity, String tag);

    /**
     * 单点登录
     *
     * @param activity Activity对象
     * @param tag      游戏的tag
     */
    void singleLogin(Activity activity, String tag);

    /**
     * 判断是否存在需要的插件
     *
     * @param activity Activity对象
     * @param tag      游戏的tag
     */
    boolean pluginAvailable(Activity activity, String tag);

    /**
     * 启动插件
     *
     * @param activity     Activity对象
     * @param pluginName   插件名
     * @param methodMame   方法名
     * @param dataFromGame 游戏传过来给插件的数据
     */
    void startPlugin(Activity activity, String pluginName, String methodMame, String dataFromGame);

    /**
     * 权限重新请求
     *
     * @param activity           Activity对象
     * @param requestType        请求方式
     * @param title              提示框的标题
     * @param message            提示框的内容
     * @param buttonCancelString 按钮文字
     * @param permissions        需要请求的权限组
     */
    void permissionReRequest(Activity activity, String requestType, String title,
         String message, String buttonCancelString, String... permissions);
}
