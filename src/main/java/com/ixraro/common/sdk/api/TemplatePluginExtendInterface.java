/*
 * Outcome callbacks for plugins and channels: success, failure and sometimes cancel variants for
 * init, login, binding, switching, logout, payment, reissue, goods queries and yjcode calls, plus
 * channelExtendResult. Payloads differ: login, binding and switch successes carry a JSONObject,
 * payment success and failure carry the PayInfo, and goods and yjcode results carry a String.
 * Every other non-yjcode failure carries nothing. TemplatePlugin gives these empty defaults.
 */
package com.ixraro.common.sdk.api;

import com.ixraro.common.sdk.bean.PayInfo;

import org.json.JSONObject;

/**
 * <p>
 * Title: TemplatePluginExtendInterface
 * </p>
 * <p>
 * Description: Plugin和渠道部分额外的接口
 * </p>
 */
public interface TemplatePluginExtendInterface {

    /**
     * 渠道自定义接口回调
     */
    void channelExtendResult(JSONObject jsonData);

    /**
     * The only member here that is a request rather than a result; it mirrors
     * SDKInterface.startPlugin without the Activity.
     */
    void startPlugin(String pluginName, String method, String dataFromGame);

    /**
     * 登录成功接口回调
     */
    void loginSuccess(JSONObject jsonData);

    /**
     * 登录失败接口回调
     */
    void loginFail();

    /**
     * 登录取消接口回调
     */
    void loginCancel();

    /**
     * 查询绑定信息成功回调
     */
    void bindAccountInfoSuccess(JSONObject jsonData);

    /**
     * 查询绑定信息失败
     */
    void bindAccountInfoFail();

    /**
     * 执行绑定流程成功
     */
    void bindAccountSuccess(JSONObject jsonData);

    /**
     * 执行绑定流程失败
     */
    void bindAccountFail();

    /**
     * SDK退出回调
     */
    void exitGameSuccess();

    /**
     * 切换账号成功接口回调
     */
    void switchAccountSuccess(JSONObject jsonData);

    /**
     * 切换账号失败接口回调
     */
    void switchAccountFail();

    /**
     * 注销接口回调
     */
    void logoutSuccess();

    /**
     * 支付成功接口回调
     */
    void paySuccess(PayInfo payInfo);

    /**
     * 支付失败接口回调
     */
    void payFail(PayInfo payInfo);

    /**
     * 支付取消接口回调
     */
    void payCancel();

    /**
     * 初始化成功接口回调
     */
    void initSuccess();

    /**
     * 初始化失败接口回调
     */
    void initFail();

    /**
     * 重新发货成功接口回调
     */
    void reissueOrderSuccess();

    /**
     * 重新发货失败接口回调
     */
    void reissueOrderFail();

    /**
     * 查询商品信息成功接口回调
     */
    void goodsListSuccess(String info);

    /**
     * 查询商品信息失败接口回调
     */
    void goodsListFail();

    /**
     * 查询本地商品信息成功接口回调
     */
    void goodsLocalListSuccess(String info);

    /**
     * 查询本地商品信息失败接口回调
     */
    void goodsLocalListFail();

    /**
     * 获取外层大帐号成功接口回调
     */
    void getYjcodeSuccess(String info);

    /**
     * 获取外层大帐号失败接口回调
     */
    void getYjcodeFail(String info);

    /**
     * 退出游戏逻辑
     */
    void exitGameNoDialog();

    /**
     * Both query outcomes carry a String, on success as well as on failure.
     */
    void queryYjcodeSuccess(String info);

    void queryYjcodeFail(String info);

    void updateYjcodePasswordSuccess();

    void updateYjcodePasswordFail(String info);

    /**
     * The yjcode login has its own outcome pair, each taking a String. It is separate from
     * loginSuccess, which takes a JSONObject, and loginFail, which takes nothing.
     */
    void loginForYjcodeSuccess(String info);

    void loginForYjcodeFail(String info);
}
