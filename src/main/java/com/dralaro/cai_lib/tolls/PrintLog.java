/*
 * Mutable static switch, off by default, and folder name for log files.
 */
package com.dralaro.cai_lib.tolls;

/**
 * 日志文件的开关和保存目录（sdcard 下的相对路径）
 */
public class PrintLog {

    public static boolean OPENLOG = false;

    public static String LOGFOLDER = "log";
}
