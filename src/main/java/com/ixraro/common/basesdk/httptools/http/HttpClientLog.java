/*
 * Builds one multi-line text report of an HTTP exchange and writes it with HttpLog.i. log collects
 * the request's URL, method and option values, the request headers plus the connection's response
 * headers, and for POST a body taken from the raw body or rebuilt from params through
 * ParamConvertFactory. It then adds the response code and the result with its backslash-u escapes
 * decoded. Every field passes through getStringBuilder, so each sits on its own '|| key = value'
 * line between start and end banners.
 */
package com.ixraro.common.basesdk.httptools.http;

import android.text.TextUtils;

import com.ixraro.common.basesdk.httptools.converter.MultipartBoundary;
import com.ixraro.common.basesdk.httptools.converter.ParamConvertFactory;
import com.ixraro.common.basesdk.httptools.itl.Headers;
import com.ixraro.common.basesdk.httptools.itl.HttpMethod;
import com.ixraro.common.basesdk.httptools.util.HttpLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpClientLog {

    private static final String WRAP = "\n";

    /**
     * request must be non-null with a non-null method; url, conn and result may be null.
     */
    public static void log(Request request, URL url, HttpURLConnection conn, String result, ParamConvertFactory paramConvertFactory) {

        StringBuilder sb = new StringBuilder();

        StringBuilder reqLine = new StringBuilder();
        reqLine.append(getStringBuilder("url", url != null ? url.toString() : "url is null"));
        reqLine.append(getStringBuilder("method", request.getMethod()));
        // Option values appear only when an option is attached; retryCount shows the counter
        // advanced by RequestOption.addRetryCount.
        if (request.getOption() != null) {  //request
            reqLine.append(getStringBuilder("connectTimeout", String.valueOf(request.getOption().getConnectTimeout())));
            reqLine.append(getStringBuilder("readTimeout", String.valueOf(request.getOption().getReadTimeout())));
            reqLine.append(getStringBuilder("maxConnectRetryCount", String.valueOf(request.getOption().getMaxConnectRetryTimes())));
            reqLine.append(getStringBuilder("retryCount", String.valueOf(request.getOption().getRetryCount())));

        }

        StringBuilder headerAllLine = new StringBuilder();
        if (request.getHeaders() != null &&
                !request.getHeaders().isEmpty()) {//request
            sb.append("");
            for (String key :
                    request.getHeaders().keySet()) {
                // Content-Type is skipped in the header line; further down it picks how the body
                // is rebuilt.
                if (key.equals(Headers.CONTENT_TYPE))
                    continue;
                headerAllLine.append("[");
                headerAllLine.append(key);
                headerAllLine.append(" = ");
                headerAllLine.append(request.getHeaders().get(key));
                headerAllLine.append("]");
                headerAllLine.append(" ");
            }
        }

        // Response headers join the same header text in '|| key = value' form; HttpURLConnection
        // lists the status line under a null key, printed as 'null'.
        if (conn != null) {//response
            for (Map.Entry<String, List<String>> entry :
                    conn.getHeaderFields().entrySet()) {
                headerAllLine.append(getStringBuilder(entry.getKey(), getValues(entry.getValue())));
            }
        }

        StringBuilder bodyLine = new StringBuilder();
        // Only POST gets a body line. A non-empty raw body wins; params are converted only when
        // the body is null or empty.
        if (request.getMethod().equals(HttpMethod.POST)) {//request
                    String body = request.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        bodyLine.append(body);
                    } else {
                        // Build always sets a header map, so getHeaders is not null-checked;
                        // without a Content-Type the body line stays empty.
                        String type = request.getHeaders().get(Headers
                                .CONTENT_TYPE);
                        if (type != null) {
                            switch (type) {
                                case Headers.CONTENT_TYPE_APPLICATION_JSON:
                                case Headers.CONTENT_TYPE_APPLICATION_OCTET_STREAM:
                                    // JSON and octet-stream both print params as JSON bytes
                                    // decoded with the default charset, and only if at least one
                                    // param exists.
                                    if (checkRequestParamsValid(request))
                                        bodyLine.append(new String(paramConvertFactory
                                                .toJsonBytes
                                                        (request.getParams
                                                                ())));
                                    break;

                                case Headers.CONTENT_TYPE_MULTIPART_FORM_DATA:
                                    request.getMultipartFormData();

                                    if (paramConvertFactory.multipartBoundary == null) {
                                        paramConvertFactory.multipartBoundary = new
                                                MultipartBoundary();
                                    }

                                    // the request never holds multipart form data, so converting it fails
                                    throw new NullPointerException();

                                case Headers.CONTENT_TYPE_X_WWW_FORM_URLENCODE:
                                    // Form content prints params via toFormBytes under the same
                                    // non-empty rule.
                                    if (checkRequestParamsValid(request))
                                        bodyLine.append(new String(paramConvertFactory
                                                .toFormBytes(request
                                                        .getParams())));
                                    break;
                            }
                        }
                    }

        }

        sb.append(WRAP);
        sb.append("==================================HttpTools start=====================================");

        sb.append(getStringBuilder("action", "request"));
        sb.append(reqLine);
        sb.append(getStringBuilder("header", headerAllLine.toString()));
        sb.append(getStringBuilder("body", bodyLine.toString()));

        // getResponseCode may throw IOException; catching it lets the result and end banner still
        // be logged.
        try {
            sb.append(getStringBuilder("action", "response"));
            if (conn != null) {
                sb.append(getStringBuilder("code", String.valueOf(conn.getResponseCode())));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        sb.append(getStringBuilder("result", unicodeToString(result)));
        sb.append(WRAP).append("==================================HttpTools end=====================================");

        HttpLog.i(sb.toString());

    }

    private static boolean checkRequestParamsValid(Request request) {
        return request.getParams() != null && !request.getParams().isEmpty();
    }

    private static int findNextSplitFlag(String flag, int currentStart, String[] parts) {
        while (currentStart < parts.length) {
            if (parts[currentStart].startsWith(flag)) {
                break;
            } else {
                ++currentStart;
            }
        }
        return currentStart;
    }

    /**
     * Each field starts with a newline: key 'code' with value '200' gives a new line '|| code =
     * 200'.
     */
    private static StringBuilder getStringBuilder(String key, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(WRAP).append("|| ").append(key).append(" = ").append(value);
        return sb;
    }


    /**
     * Joins with ';' and no trailing separator: ['a','b'] gives 'a;b'; an empty list gives an
     * empty string.
     */
    private static String getValues(List<String> data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i));
            if (i < data.size() - 1)
                sb.append(";");
        }
        return sb.toString();
    }


    /**
     * Turns each backslash-u escape with four hex digits into its char, e.g. the escape for hex
     * 0041 becomes 'A'; null or empty input returns an empty string. replace swaps every copy of a
     * matched escape at once, while the matcher scans the original text, so a repeated escape is
     * found again with nothing left to change.
     */
    public static String unicodeToString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {

            ch = (char) Integer.parseInt(matcher.group(2), 16);

            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }
}
