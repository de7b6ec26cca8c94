/*
 * Formats times as minute-precision text: TransformDate renders epoch milliseconds with the fixed
 * pattern, and Datetime passes the current clock through it.
 */
package com.dralaro.cai_lib.tolls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class CCM_DateTime {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 毫秒数转成 yyyy-MM-dd HH:mm
     */
    public String TransformDate(long millis) {
        // Each call builds its own formatter, so no formatter instance is shared between threads;
        // the result uses the default time zone.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm
     */
    public String Datetime() {
        return TransformDate(System.currentTimeMillis());
    }
}
