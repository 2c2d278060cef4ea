/*
 * Signs each outgoing billing request. It builds a string that starts with appKey followed by
 * appSecret. For GET it then appends the parameters as key=value pairs joined by "&"; for POST it
 * appends the JSON text of the parameters. The string is hashed with SignUtils.createSign16, and
 * the hash is added as the "sign" header along with channel, mode, app key, tag and version
 * headers.
 */
package com.ixraro.common.sdk.http;

import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.httptools.itl.Interceptor;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.config.Mode;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.common.sdk.utils.SignUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInterceptor implements Interceptor {

    public final PlatformConfig config;

    public SignInterceptor(PlatformConfig config) {
        this.config = config;
    }

    @Override
    public Request intercept(Request request) {
        // The new builder starts from the incoming request, and the headers are added on top of
        // it. The result of Build replaces the request.
        Request.Builder requestBuilder = new Request.Builder(request);

        // 获取请求参数
        final Map<String, Object> parameters = request.getParams() == null || request.getParams().isEmpty()
                ? null : new LinkedHashMap<>(request.getParams());


        // 组装签名参数
        String signParam = config.getSdkParam().getAppKey() + config.getSdkParam().getAppSecret();

        // With null or empty parameters, and for any method other than GET or POST, the signed
        // text is only appKey plus appSecret.
        if (parameters != null && !parameters.isEmpty()) {


            String separator = "&";
            switch (request.getMethod()) {
                case "GET":
                    // The pairs follow the iteration order of the LinkedHashMap copy. For example,
                    // {a=1, b=2} becomes "a=1&b=2&", and the step below trims it to "a=1&b=2".
                    String query = "";
                    for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                        query = StringBuilderFactory.newStringBuilder(query)
                                .append(entry.getKey())
                                .append("=")
                                .append(entry.getValue())
                                .append(separator)
                                .toString();
                    }
                    // This drops only the final "&", so appKey + appSecret + "a=1&b=2" is what
                    // gets hashed.
                    if (!TextUtils.isEmpty(query)) {
                        // 去掉末尾的分隔符
                        signParam = StringBuilderFactory.newStringBuilder(signParam).append(query.substring(0, query.length() - 1)).toString();
                    }
                    break;
                case "POST":

                    // The signature covers the serialized JSON text of the parameters, not a
                    // key=value form.
                    JSONObject jsonObject = new JSONObject(parameters);

                    signParam = StringBuilderFactory.newStringBuilder(signParam).append(jsonObject).toString();

                    break;
                default:
                    break;
            }
        }

        String sign = SignUtils.createSign16(signParam);

        requestBuilder.addHeader("channel_id", config.getSdkParam().getChannelId());
        // This sends the text "true" only when the configured mode's code equals DEBUG's code;
        // otherwise it sends "false".
        requestBuilder.addHeader("debug", (config.getMode().getCode() == Mode.DEBUG.getCode()) + "");
        requestBuilder.addHeader("app_key", config.getSdkParam().getAppKey());
        requestBuilder.addHeader("media_channel_id", config.getSdkParam().getCmbiChannelId());
        requestBuilder.addHeader("tag", CommonUtils.getTag());
        requestBuilder.addHeader("clientVersion", "1.0");
        requestBuilder.addHeader("sign", sign);


        return requestBuilder.Build();
    }


}
