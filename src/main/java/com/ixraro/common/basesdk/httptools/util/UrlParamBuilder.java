/*
 * Joins a map's entries into key=value pairs separated by a caller-chosen separator, optionally
 * URL-encoding the values as UTF-8 but never the keys; pairs appear in the map's iteration order.
 */
package com.ixraro.common.basesdk.httptools.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlParamBuilder {

  public static String build(Map<String, Object> paramMap, String separator, boolean isUrlEncode) {
    StringBuilder paramBuilder = new StringBuilder();
    int paramSize = paramMap.size();
    int index = 1;
    for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      paramBuilder.append(key);
      paramBuilder.append("=");
      // A null value becomes empty, giving a pair such as key= with nothing after it.
      if (value == null) {
        value = "";
      }
      if (isUrlEncode) {
        try {
          paramBuilder.append(URLEncoder.encode(value.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
          HttpLog.e("urlEncode error: " + e.getMessage());
          paramBuilder.append(value);
        }
      } else {
        paramBuilder.append(value);
      }
      // index counts from 1, so the separator follows every pair except the last: three entries
      // joined with & give a=1&b=2&c=3.
      if (index < paramSize) {
        paramBuilder.append(separator);
      }
      index++;
    }
    return paramBuilder.toString();
  }
}
