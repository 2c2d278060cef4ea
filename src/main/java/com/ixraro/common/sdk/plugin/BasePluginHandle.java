/*
 * Shared helpers for plugin handles: callback status codes 0, 1 and 2 for success, error and
 * cancel, a builder for the basic action/status callback object, a recursive conversion of a
 * JSONObject into a Bundle for other channel SDKs, and the numeric ad event codes from 100 to 180
 * in steps of ten.
 */
package com.ixraro.common.sdk.plugin;

import android.os.Bundle;
import android.os.Parcelable;

import com.ixraro.common.sdk.utils.CommonLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePluginHandle {
    public static final int CALLBACK_SUCCESS_CODE = 0;
    public static final int CALLBACK_ERROR_CODE = 1;
    public static final int CALLBACK_CANCEL_CODE = 2;

    /**
     * ("pay", CALLBACK_SUCCESS_CODE) gives {"action":"pay","status":0}. A null action leaves the
     * "action" key out, because put with a null value removes the mapping.
     */
    public JSONObject callbackBaseResult(String action, int status) {
        JSONObject jResult = new JSONObject();
        try {
            jResult.put("action", action);
            jResult.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jResult;
    }

    /**
     * 将json对象转换为bundle对象,便于对接其他渠道
     *
     * @param json json对象
     * @return bundle
     */
    public Bundle getBundleFromJson(JSONObject json) {
        Bundle bundle = new Bundle();
        try {
            //获取json对象中所有key值
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // An explicit JSON null comes back from opt as JSONObject.NULL rather than null;
                // it matches none of the branches below, so that key is dropped, like any other
                // value type not tested here.
                Object value = json.opt(key);
                if (null == value) {
                    continue;
                }
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    // Numbers parsed from JSON text arrive as Integer when they fit in an int,
                    // Long when they are larger and Double when they have a fraction, so
                    // {"a":5,"b":5000000000,"c":1.5} gives putInt, putLong and putDouble.
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof JSONObject) {
                    //  Bundle格式内嵌Bundle
                    try {
                        // Nested objects become nested Bundles through recursion; the inner catch
                        // means a failure drops only this key and the other keys are kept.
                        bundle.putBundle(key, getBundleFromJson((JSONObject) value));
                    } catch (Exception exception) {
                        CommonLog.ee(CommonLog.TAG, "Parse JSONObject Exception：" + exception);
                    }
                } else if (value instanceof JSONArray) {
                    try {
                        JSONArray valueArray = (JSONArray) value;
                        // The array keeps its length; elements that are not objects leave a null
                        // slot (a String is no Parcelable), so [1,"b",{"a":2}] gives
                        // [null, null, Bundle].
                        Parcelable[] parcelables = new Parcelable[valueArray.length()];
                        for (int index = 0; index < valueArray.length(); index++) {
                            Object subValue = valueArray.opt(index);
                            if (subValue instanceof JSONObject) {
                                parcelables[index] = getBundleFromJson((JSONObject) subValue);
                            }
                        }
                        //  Bundle格式内嵌Bundle
                        bundle.putParcelableArray(key, parcelables);
                    } catch (Exception exception) {
                        CommonLog.ee(CommonLog.TAG, "Parse JSONArray Exception：" + exception);
                    }
                }
            }
        } catch (Exception exception) {
            // A null json fails at keys() and lands here, giving an empty Bundle; after a failure
            // partway through, the keys already put stay in the result.
            CommonLog.ee(CommonLog.TAG, "getBundleFromJson Exception：" + exception);
        }
        return bundle;
    }

    /*******************************************广告动作*********************************************/
    /**
     * 广告load成功
     */
    public static final int AD_LOAD_SUCCESS = 100;
    /**
     * 广告load失败
     */
    public static final int AD_LOAD_ERROR = 110;
    /**
     * 广告展示
     */
    public static final int AD_IMPRESS = 120;
    /**
     * 广告展示
     */
    public static final int AD_SHOWED = 130;
    /**
     * 广告展示失败
     */
    public static final int AD_SHOW_FAILD = 140;
    /**
     * 广告关闭
     */
    public static final int AD_DISMISS = 150;
    /**
     * 点击广告
     */
    public static final int AD_CLICK = 160;
    /**
     * 广告奖励回调
     */
    public static final int AD_EARNREWARD = 170;
    /**
     * 广告收入监听
     */
    public static final int AD_IMPRESS_PAID = 180;
    /******************************************************************************************/

}
