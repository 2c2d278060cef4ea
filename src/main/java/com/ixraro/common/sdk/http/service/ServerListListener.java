/*
 * Checks the server-list reply before forwarding it: the raw JSON string reaches the caller's
 * onSuccess only when its status field is 1 or -1, and every other outcome becomes onError.
 */
package com.ixraro.common.sdk.http.service;

import android.text.TextUtils;

import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerListListener implements OnHttpCoreListener<String> {

    public final OnHttpCoreListener<String> listener;

    public ServerListListener(ServerListService service, OnHttpCoreListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        CommonLog.i("获取服务器列表成功：" + result);
        try {
            // Empty replies, other status values (including a missing status, which optInt reads
            // as 0) and unparseable JSON all report an empty message, so the caller cannot tell
            // them apart. Transport errors keep their message.
            if (TextUtils.isEmpty(result)) {
                listener.onError("");
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status == 1 || status == -1) {
                listener.onSuccess(result);
            } else {
                listener.onError("");
            }
        } catch (JSONException e) {
            CommonLog.e(e);
            listener.onError("");
        }
    }

    @Override
    public void onError(String message) {
        CommonLog.e("获取服务器列表失败：" + message);
        listener.onError(message);
    }
}
