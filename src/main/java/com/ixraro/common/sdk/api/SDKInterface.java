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
    void loginForYjcode(Activity activity, String yjcode, String password);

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
     * @param isSuccess 验证是否成功
     * @param gameUid   游戏的用户id
     * @param token     游戏的token
     */
    void tokenVerify(Activity activity, boolean isSuccess, String gameUid, String token);

    /**
     * 角色升级接口
     *
     * @param activity Activity对象
     */
    void updateRole(Activity activity, int roleLevel);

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
     * @param eventName   游戏事件名
     */
    void gameEvent(Activity activity, String eventName);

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
    void getYjcode(Activity activity, String password);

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
     * tokenVerify there receive no RoleInfo, ServerInfo, role level, game uid or token.
     */
    void updateYjcodePassword(Activity activity, String password);

    /**
     * 单点登录
     *
     * @param activity Activity对象
     * @param action   游戏的action
     */
    void singleLogin(Activity activity, String action);

    /**
     * 判断是否存在需要的插件
     *
     * @param activity Activity对象
     * @param pluginName 插件名
     */
    boolean pluginAvailable(Activity activity, String pluginName);

    /**
     * 启动插件
     *
     * @param activity     Activity对象
     * @param pluginName   插件名
     * @param methodName   方法名
     * @param dataFromGame 游戏传过来给插件的数据
     */
    void startPlugin(Activity activity, String pluginName, String methodName, String dataFromGame);

    /**
     * 权限重新请求
     *
     * @param activity    Activity对象
     * @param title       提示框的标题
     * @param content     提示框的内容
     * @param leftButton  左按钮文字
     * @param rightButton 右按钮文字
     * @param permissions 需要请求的权限组
     */
    void permissionReRequest(Activity activity, String title, String content,
         String leftButton, String rightButton, String... permissions);
}
