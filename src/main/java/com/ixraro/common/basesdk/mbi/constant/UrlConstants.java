package com.ixraro.common.basesdk.mbi.constant;

/**
 * Public mutable static strings naming the server base URL and the request paths that MbiReporter
 * sends to. MbiHttp.init reads baseUrl when it builds its client, so reassigning baseUrl
 * afterwards does not change that client.
 */
public class UrlConstants {
    //路径前缀

    public static String baseUrl="https://mbi-sdk.example";

    public static String serverPath="/SDKServer";

    //SDK启动/httpsdk/sdkstart.html
    public static String sdkStartPath="/httpsdk/sdkstart.html";

    //游戏事件埋点/httpsdk/gameevent.html
    public static String gameEventPath="/httpsdk/gameevent.html";

    //用户唯一id数据上报/httpsdk/uniqueid.html
    public static  String uniqueIdPath="/httpsdk/uniqueid.html";

    //sdk事件数据上报	/httpsdk/sdk_event.html
    public static  String sdkEventPath="/httpsdk/sdk_event.html";

    //广告投放反馈/httpsdk/sdk_ad_feedback.html
    public static  String adFeedbackPath="/httpsdk/sdk_ad_feedback.html";

}
