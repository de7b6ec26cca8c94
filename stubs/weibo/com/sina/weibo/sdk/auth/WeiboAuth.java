/*
 * Stand-in for the Sina Weibo SDK's authorization settings (app key, callback, scope).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private String appKey;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        // redirectUrl and scope are ignored here, unlike the SDK, which keeps them for sign-in.
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
