/*
 * Holds the request paths and resolves the three base hosts (account, billing and Apple) from the
 * mode that init stores. A non-null serverUrl replaces all three hosts. If init has not run, mode
 * is null and each host falls back to its non-DEBUG form. The public getters are what the HTTP
 * clients use for their base URLs.
 */
package com.ixraro.common.sdk.http;

import com.ixraro.common.sdk.config.Mode;
import com.ixraro.common.sdk.config.PlatformConfig;

public class ProtocolCore {

    //主机列表
    public static final String HOST = "/billing/cyou/serverlist/query.json";

    //计费层-获取统一version信息
    public static final String UPDATE_INFO = "/billing/cyou/version/getNewVersion.json";

    //创建订单ID
    public static final String CREATE_ORDER_ID = "/billing/cyou/order/serverCreate.json";

    //计费层-获取统一线上配置
    public static final String ONLINE_CONFIG = "/billing/cyou/sys/maintainmap/getValuesByKeys.json";

    //单机登录
    public static String SINGLE_LOGIN = "/external/ingameLogin";

    public static final String GOODS_LIST =  "/billing/cyou/goods/goodslist.json";

    public static final String IP_ADDRESS = "/billing/cyou/sys/ip.json";

    /**
     * This stays null until init runs, and the private resolvers treat null the same as a
     * non-DEBUG mode.
     */
    private static Mode mode;

    /**
     * The optional "serverUrl" of CYPlatform.json (SdkParam): when set, it replaces the billing,
     * account and Apple hosts.
     */
    public static String serverUrl;

    public static void init(PlatformConfig config) {
        mode = config.getMode();
    }

    private static String getAccountUrl(Mode mode) {
        String value = "";
        if (mode != null) {
            switch (mode) {
                case DEBUG:
                    value = "t-";
                    break;
                default:
                    break;
            }
        }
        return String.format("https://%si.platform.example", value);
    }

    private static String getBillingUrl(Mode mode) {
        String value = "";
        if (mode != null) {
            switch (mode) {
                case DEBUG:
                    value = "t";
                    break;
                default:
                    break;
            }
        }
        return String.format("https://%snsdk.platform.example", value);
    }

    private static String getAppleUrl(Mode mode) {
        String value = "server";
        if (mode != null) {
            switch (mode) {
                case DEBUG:
                    value = "tnsdk";
                    break;
                case RELEASE:
                    value = "server";
                    break;
                default:
                    break;
            }
        }
        // Unlike the other hosts, this one has a prefix for RELEASE too ("server"), which is also
        // the fallback; DEBUG gives "tnsdk".
        return String.format("https://%s.platform.example", value);
    }

    /**
     * The gaming client uses the account host. Any non-null serverUrl wins, even an empty string.
     */
    public static String getGamingUrl() {
        return serverUrl != null ? serverUrl : getAccountUrl(mode);
    }

    public static String getBillingUrl() {
        return serverUrl != null ? serverUrl : getBillingUrl(mode);
    }

    public static String getAppleUrl() {
        return serverUrl != null ? serverUrl : getAppleUrl(mode);
    }

}
