/*
 * Debug logger: d writes to Logcat under the mutable TAG only while OPENLOG is true, which
 * defaults to false.
 */
package com.dralaro.cai_lib.tolls;

import android.util.Log;

/**
 * 调试日志，OPENLOG 打开时输出到 Logcat
 */
public class Mlog {

    public static boolean OPENLOG = false;

    public static String TAG = "Mlog";

    public static void d(String msg) {
        if (OPENLOG) {
            Log.d(TAG, msg);
        }
    }
}
