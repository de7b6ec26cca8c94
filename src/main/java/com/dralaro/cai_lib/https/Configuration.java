/*
 * Static configuration store whose defaults are filled once at class load. Each lookup tries a JVM
 * system property, then the built-in default, then an indirection through a name.fallback entry,
 * and finally expands {name} references in the result. The typed getters parse that string and
 * return -1 when it is missing or not a number. Cai_HttpClient reads its timeout and retry
 * defaults here.
 */
package com.dralaro.cai_lib.https;

import java.security.AccessControlException;
import java.util.Properties;

/**
 * Default http configuration values, which can be overridden by system properties.
 */
public class Configuration {

    private static boolean DALVIK;

    private static Properties defaultProperty;

    static {
        // Runs once when the class is first used, so the defaults exist before any getter reads
        // them.
        init();
    }

    static void init() {
        defaultProperty = new Properties();

        defaultProperty.setProperty("nongxin.debug", "false");

        // http
        defaultProperty.setProperty("nongxin.http.connectionTimeout", "10000");
        defaultProperty.setProperty("nongxin.http.readTimeout", "60000");
        defaultProperty.setProperty("nongxin.http.retryCount", "3");
        defaultProperty.setProperty("nongxin.http.retryIntervalSecs", "2000");

        try {
            // The presence of this class marks the Dalvik runtime. The result is stored as a
            // property and cached in DALVIK.
            Class.forName("dalvik.system.VMRuntime");
            defaultProperty.setProperty("nongxin.dalvik", "true");
        } catch (ClassNotFoundException cnfe) {
            defaultProperty.setProperty("nongxin.dalvik", "false");
        }
        DALVIK = getBoolean("nongxin.dalvik");
    }

    public static boolean isDalvik() {
        return DALVIK;
    }

    public static int getConnectionTimeout() {
        return getIntProperty("nongxin.http.connectionTimeout");
    }

    public static int getConnectionTimeout(int connectionTimeout) {
        return getIntProperty("nongxin.http.connectionTimeout", connectionTimeout);
    }

    public static int getReadTimeout() {
        return getIntProperty("nongxin.http.readTimeout");
    }

    public static int getReadTimeout(int readTimeout) {
        return getIntProperty("nongxin.http.readTimeout", readTimeout);
    }

    public static int getRetryCount() {
        return getIntProperty("nongxin.http.retryCount");
    }

    public static int getRetryCount(int retryCount) {
        return getIntProperty("nongxin.http.retryCount", retryCount);
    }

    public static int getRetryIntervalSecs() {
        return getIntProperty("nongxin.http.retryIntervalSecs");
    }

    public static int getRetryIntervalSecs(int retryIntervalSecs) {
        return getIntProperty("nongxin.http.retryIntervalSecs", retryIntervalSecs);
    }

    public static boolean getBoolean(String name) {
        String result = getProperty(name);
        return Boolean.valueOf(result);
    }

    public static int getIntProperty(String name) {
        String result = getProperty(name);
        int value = -1;
        try {
            // parseInt throws NumberFormatException for null or non-numeric text, and that leaves
            // the value at -1.
            value = Integer.parseInt(result);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }

    public static int getIntProperty(String name, int fallbackValue) {
        // The argument becomes System.getProperty's default, so the built-in default is not
        // consulted. For example, getIntProperty("nongxin.http.readTimeout", 5000) returns 5000
        // unless that system property is set.
        String result = getProperty(name, String.valueOf(fallbackValue));
        int value = -1;
        try {
            value = Integer.parseInt(result);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }

    public static long getLongProperty(String name) {
        String result = getProperty(name);
        long value = -1;
        try {
            value = Long.parseLong(result);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }

    public static String getProperty(String name) {
        return getProperty(name, null);
    }

    public static String getProperty(String name, String fallbackValue) {
        String value;
        try {

            // With a non-null fallback this call never returns null, so the two null checks below
            // only matter for the one-argument form.
            value = System.getProperty(name, fallbackValue);
            if (null == value) {
                value = defaultProperty.getProperty(name);
            }
            if (null == value) {
                // A name.fallback default names another system property to read when neither the
                // system properties nor the defaults have the name itself.
                String fallback = defaultProperty.getProperty(name + ".fallback");
                if (null != fallback) {
                    value = System.getProperty(fallback);
                }
            }
        } catch (AccessControlException ace) {
            // Without permission to read system properties, the caller's fallback is used, which
            // is null in the one-argument form.
            value = fallbackValue;
        }
        return replace(value);
    }

    private static String replace(String value) {
        if (null == value) {
            return value;
        }
        String newValue = value;
        int openBrace = 0;
        // Only the first brace pair is expanded per pass. For example, with x set to 7, "a{x}b{y}"
        // becomes "a7b{y}", and the recursive call then handles {y}.
        openBrace = value.indexOf("{", openBrace);

        if (-1 != openBrace) {
            int closeBrace = value.indexOf("}", openBrace);
            // At least one character must sit between the braces, so "{}" is left as it is.
            if (closeBrace > (openBrace + 1)) {
                String name = value.substring(openBrace + 1, closeBrace);
                if (name.length() > 0) {
                    newValue = value.substring(0, openBrace) + getProperty(name) + value.substring(closeBrace + 1);
                }
            }
        }
        // Recursion ends when a pass changes nothing, for example when there is no brace left or
        // only an empty "{}".
        if (newValue.equals(value)) {
            return value;
        } else {
            return replace(newValue);
        }
    }

    public static boolean getDebug() {
        return getBoolean("nongxin.debug");
    }

}
