/*
 * Sends an SDK event: it builds the event's parameter map, adds a URL-encoded JSON content field,
 * and passes the map to MbiReporter only if the event's type is enabled in the config given to
 * setConfig. Until setConfig is called, every event is dropped except the init-end event.
 */
package com.ixraro.common.basesdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.basesdk.mbi.sdkevent.event.BaseEvent;
import com.ixraro.common.basesdk.mbi.util.MbiLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayloadSender {
    private static MbiConfig mbiConfig;

    /**
     * 每个logEvent里面的content字段会经过urlencode
     * @param content
     * @return
     */
    private static String encodeContent(String content){

        // Null or empty content becomes an empty string, not an encoded empty JSON object.
        if (TextUtils.isEmpty(content)){
            return "";
        }
        try {
            // JSON text is parsed and then serialized again before encoding. Non-JSON input such
            // as abc falls to the catch block and is wrapped as {"CustomParam":"abc"} before
            // encoding.
            return urlEncode(new JSONObject(content).toString());
        } catch (JSONException e) {
            //value不是JSON
            JSONObject contentJsonObject = new JSONObject();
            try {
                contentJsonObject.put("CustomParam",content);
                return urlEncode(contentJsonObject.toString());
            } catch (JSONException e1) {
                MbiLog.e("Failed to convert to JSON："+e1);
            }
        }
        // Reached only if wrapping fails, and returns the raw content without URL encoding.
        return content;
    }

    /**
     * 拼字段
     * @param context
     * @param baseEvent
     * @param content
     */
    public static void logEvent(Context context, BaseEvent baseEvent, String content) {

        // The map is built and the content encoded before the switch check, so this work is also
        // done for events that are then dropped.
        Map<String, Object> map = baseEvent.buildParams(context);

        map.put("content", encodeContent(content));

        switch (baseEvent.getType()) {
            case EXTEND:
                if (mbiConfig == null || !mbiConfig.getEventSwitchBean().isExtendEnabled()) {
                    return;
                }
                break;
            case INIT_SDK:
                // 初始化结束事件不受开关限制
                if (baseEvent.getCode().equals(EventType.INIT_SDK.getEnd())) {
                    break;
                }
                if (mbiConfig == null || !mbiConfig.getEventSwitchBean().isInitEnabled()) {
                    return;
                }
                break;
            case LOGIN:
                if (mbiConfig == null || !mbiConfig.getEventSwitchBean().isLoginEnabled()) {
                    return;
                }
                break;
            case PAY:
                if (mbiConfig == null || !mbiConfig.getEventSwitchBean().isPayEnabled()) {
                    return;
                }
                break;
            // Types not listed here are never reported.
            default:
                return;
        }
        MbiReporter.reportSdkEvent(context, map);
    }

    public static void setConfig(MbiConfig mbiConfig) {
        EventPayloadSender.mbiConfig = mbiConfig;
    }

    private static String urlEncode(String str) {
        String encodeStr = str;
        try {
            // URLEncoder turns spaces into '+'. If the charset is not supported, the input is
            // returned unchanged.
            encodeStr = URLEncoder.encode(encodeStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        return encodeStr;
    }
}
