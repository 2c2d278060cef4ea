/*
 * Defines the SDK's result codes, each pairing a fixed int with a Chinese message. The codes fall
 * into numeric blocks by feature: payment 100–103, logout 200, login 300–302, takeover code
 * 310–319, init 400–401 and 4010–4016, exit 500–501, account switch 600–601, goods 800–801 and
 * 8010–8011, and higher blocks from 1010 up to 3021. No two constants share a code, so the int
 * alone is enough to identify a result. parser turns a raw int back into its constant, and
 * toString renders both fields.
 */
package com.ixraro.common.sdk.code;

import com.ixraro.common.sdk.bean.StringBuilderFactory;

/**
 * 返回结果参数
 */
public enum ResultCode {

    /**
     * 支付成功
     */
    PAY_SUCCESS(100, "支付成功"),

    /**
     * 支付失败
     */
    PAY_FAILED(101, "支付失败"),

    /**
     * 支付取消
     */
    PAY_CANCEL(102, "支付取消"),

    /**
     * 创建订单失败
     */
    PAY_CREATE_ORDER_FAIL(103, "创建订单失败"),
    /**
     * 注销
     */
    LOGOUT(200, "注销"),

    /**
     * 登录成功
     */
    LOGIN_SUCCESS(300, "登录成功"),

    /**
     * 登录失败
     */
    LOGIN_FAILED(301, "登录失败"),

    /**
     * 登录取消
     */
    LOGIN_CANCEL(302, "登录取消"),

    /**
     * 引继码登录成功
     */
    TAKEOVERCODE_LOGIN_SUCCESS(310, "引继码登录成功"),

    /**
     * 引继码登录失败
     */
    TAKEOVERCODE_LOGIN_FAILED(311, "引继码登录失败"),

    /**
     * 引继码获取成功
     */
    TAKEOVERCODE_GET_SUCCESS(312, "引继码获取成功"),

    /**
     * 引继码获取失败
     */
    TAKEOVERCODE_GET_FAILED(313, "引继码获取失败"),

    /**
     * 引继码更新成功
     */
    TAKEOVERCODE_UPDATE_SUCCESS(314, "引继码修改成功"),

    /**
     * 引继码更新失败
     */
    TAKEOVERCODE_UPDATE_FAILED(315, "引继码修改失败"),

    /**
     * 引继码查询成功
     */
    TAKEOVERCODE_QUERY_SUCCESS(316, "引继码查询成功"),

    /**
     * 引继码查询失败
     */
    TAKEOVERCODE_QUERY_FAILED(317, "引继码查询失败"),

    /**
     * 引继码按钮点击结果
     */
    TAKEOVERCODE_BUTTON_CLICK(319, "点击引继码登录"),

    /**
     * 初始化成功
     */
    INIT_SUCCESS(400, "初始化成功"),
    /**
     * 初始化失败
     */
    INIT_FAILED(401, "初始化失败"),

    /**
     * The seven init-failure constants 4010–4016 are described only by their message strings. Each
     * has its own case near the end of parser, so adding another one here also needs a matching
     * case there.
     */
    INIT_FAILED_4010(4010, "参数配置初始化失败"),

    INIT_FAILED_4011(4011, "是否强更协议失败"),

    INIT_FAILED_4012(4012, "强更异常"),

    INIT_FAILED_4013(4013, "网络错误"),

    INIT_FAILED_4014(4014, "渠道初始化失败"),
    INIT_FAILED_4015(4015, "未知错误"),

    INIT_FAILED_4016(4016, "渠道初始化异常"),



    /**
     * 退出游戏
     */
    EXIT_GAME(500, "确认退出游戏"),

    /**
     * 退出游戏，没有对话框
     */
    EXIT_GAME_NO_DIALOG(501, "退出游戏，渠道无对话框"),

    /**
     * 切换账号成功
     */
    SWITCH_ACCOUNT_SUCCESS(600, "切换账户成功"),

    /**
     * 切换账号失败
     */
    SWITCH_ACCOUNT_FAILED(601, "切换账户失败"),

    /**
     * 获取商品请求
     */
    GOODS_SUCCESS(800, "获取商品列表成功"),

    /**
     * 获取商品请求
     */
    GOODS_FAILED(801, "获取商品列表失败"),

    /**
     * 获取本地后台商品请求成功
     */
    GOODS_LOCAL_SUCCESS(8010, "获取谷歌后台商品列表成功"),

    /**
     * 获取本地后台商品请求失败
     */
    GOODS_LOCAL_FAILED(8011, "获取谷歌后台商品列表失败"),

    /**
     * 补单请求成功
     */
    REISSUE_ORDER_SUCCESS(1010, "补单成功"),

    /**
     * 补单请求失败
     */
    REISSUE_ORDER_FAILED(1011, "补单失败"),

    /**
     * 获取网关成功
     */
    HOST_SUCCESS(1101, "获取网关成功"),

    /**
     * 获取网关失败
     */
    HOST_FAILED(1102, "获取网关失败"),

    /**
     * 插件请求接口 结果返回
     */
    PLUGINRESULT(2000, "插件请求接口结果返回"),

    /**
     * 全部授权成功
     */
    PERMISSION_SUCCESS(1201, "全部授权成功"),

    /**
     * 部分授权成功
     */
    PERMISSION_SUCCESS_PART(1202, "部分授权成功"),

    /**
     * 授权失败
     */
    PERMISSION_FAILED(1203, "授权失败"),

    /**
     * 永久拒绝授权
     */
    PERMISSION_FAILED_ISFOREVER(1204, "永久拒绝授权"),

    /**
     * 取消设置授权
     */
    PERMISSION_FAILED_CANCEL(1205, "取消设置授权"),


    /**
     * 渠道扩展
     */
    CHANNEL_EXTEND(1301, "渠道扩展"),

    /**
     * 绑定账户成功
     */
    BIND_ACCOUNT_SUCCESS(3010, "绑定账户成功"),
    /**
     * 绑定账户失败
     */
    BIND_ACCOUNT_FAILED(3011, "绑定账户失败"),
    /**
     * 获取绑定账户信息成功
     */
    BIND_ACCOUNT_INFO_SUCCESS(3020, "获取绑定账户信息成功"),
    /**
     * 获取绑定账户信息失败
     */
    BIND_ACCOUNT_INFO_FAILED(3021, "获取绑定账户信息失败");



    /**
     * This number is what parser matches on. It stays fixed for the life of the constant because
     * the field is final and has no setter.
     */
    private final int code;
    /**
     * Human-readable Chinese label that toString prints between single quotes.
     */
    private final String message;

    /**
     * Enum constructors run once per constant when the class loads, which is why every declaration
     * above must pass both values.
     */
    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Maps a raw int to its constant with a switch that has one case for each of the 49 declared
     * codes. The case order does not matter. For example, parser(4013) returns INIT_FAILED_4013
     * and parser(313) returns TAKEOVERCODE_GET_FAILED.
     */
    public static ResultCode parser(int code) {
        switch (code) {
            case 100:
                return PAY_SUCCESS;
            case 101:
                return PAY_FAILED;
            case 200:
                return LOGOUT;
            case 300:
                return LOGIN_SUCCESS;
            case 301:
                return LOGIN_FAILED;
            case 310:
                return TAKEOVERCODE_LOGIN_SUCCESS;
            case 311:
                return TAKEOVERCODE_LOGIN_FAILED;
            case 312:
                return TAKEOVERCODE_GET_SUCCESS;
            case 313:
                return TAKEOVERCODE_GET_FAILED;
            case 314:
                return TAKEOVERCODE_UPDATE_SUCCESS;
            case 315:
                return TAKEOVERCODE_UPDATE_FAILED;
            case 316:
                return TAKEOVERCODE_QUERY_SUCCESS;
            case 317:
                return TAKEOVERCODE_QUERY_FAILED;
            case 319:
                return TAKEOVERCODE_BUTTON_CLICK;
            case 400:
                return INIT_SUCCESS;
            case 401:
                return INIT_FAILED;
            case 500:
                return EXIT_GAME;
            case 501:
                return EXIT_GAME_NO_DIALOG;
            case 600:
                return SWITCH_ACCOUNT_SUCCESS;
            case 601:
                return SWITCH_ACCOUNT_FAILED;

            case 800:
                return GOODS_SUCCESS;
            case 801:
                return GOODS_FAILED;

            case 8010:
                return GOODS_LOCAL_SUCCESS;
            case 8011:
                return GOODS_LOCAL_FAILED;


            case 1010:
                return REISSUE_ORDER_SUCCESS;
            case 1011:
                return REISSUE_ORDER_FAILED;

            case 1101:
                return HOST_SUCCESS;
            case 1102:
                return HOST_FAILED;

            case 1201:
                return PERMISSION_SUCCESS;
            case 1202:
                return PERMISSION_SUCCESS_PART;
            case 1203:
                return PERMISSION_FAILED;
            case 1204:
                return PERMISSION_FAILED_ISFOREVER;
            case 1205:
                return PERMISSION_FAILED_CANCEL;


            // These cases are out of numeric order, but since a switch matches by value this has
            // no effect on the result. Any constant added to the enum needs a case here or parser
            // will not find it.
            case 102:
                return PAY_CANCEL;
            case 103:
                return PAY_CREATE_ORDER_FAIL;
            case 302:
                return LOGIN_CANCEL;
            case 1301:
                return CHANNEL_EXTEND;
            case 3010:
                return BIND_ACCOUNT_SUCCESS;
            case 3011:
                return BIND_ACCOUNT_FAILED;
            case 3020:
                return BIND_ACCOUNT_INFO_SUCCESS;
            case 3021:
                return BIND_ACCOUNT_INFO_FAILED;

            case 2000:
                return PLUGINRESULT;
            case 4010:
                return INIT_FAILED_4010;
            case 4011:
                return INIT_FAILED_4011;
            case 4012:
                return INIT_FAILED_4012;
            case 4013:
                return INIT_FAILED_4013;
            case 4014:
                return INIT_FAILED_4014;
            case 4015:
                return INIT_FAILED_4015;
            case 4016:
                return INIT_FAILED_4016;
            // Any int that is not a declared code, such as 402 or 0, yields null rather than an
            // exception, so callers must check for null before calling getCode or getMessage.
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // The factory is seeded with the "Result{code=" prefix, then the code, the message in
        // single quotes and a closing brace are appended. For PAY_SUCCESS the appended parts are
        // 100, ", message='", 支付成功, "'" and "}".
        return StringBuilderFactory.newStringBuilder(
                "Result{code=")
                .append(code)
                .append(", message='")
                .append(message)
                .append('\'')
                .append('}')
                .toString();
    }

}
