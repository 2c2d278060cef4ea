package com.ixraro.common.basesdk.mbi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 计算两个时间的时间差
     * @param time1 带计算的时间戳1
     * @param time2 待计算的时间戳2
     * @return 两个时间的时间差
     */
    public static String getTimeDiff(long time1, long time2) {
        // Returns time2 minus time1 as a decimal string, negative when time2 is earlier. For
        // example, 1000 and 1500 give "500".
        return time2 - time1 + "";
    }

    /**
     * 按指定格式格式化时间
     * @param date 时间
     * @param pattern 时间格式
     * @return 格式化后的时间
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

}
