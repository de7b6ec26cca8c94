/*
 * Persists a Weibo OAuth token in one private preferences file and rebuilds it on demand. Writing
 * stores uid, token and expiry, reading fills a new token from those keys with empty or zero
 * defaults, and clear wipes the whole file. commit writes synchronously, so a read right after a
 * write sees the new values.
 */
package com.dralaro.publicitydepartment.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 把微博授权 Token（uid、access_token、过期时间）保存在 SharedPreferences 中
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // commit blocks until the data is on disk, so a call on the main thread waits for the
        // write.
        preferences(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .commit();
    }

    /** 读取保存的 Token；没有保存过时返回一个无效的 Token，不返回 null */
    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = preferences(context);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }

    public static void clear(Context context) {
        // Removes every key in this preferences file, not just the three token keys.
        preferences(context).edit().clear().commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
