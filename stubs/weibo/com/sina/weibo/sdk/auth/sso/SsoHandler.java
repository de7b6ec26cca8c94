/*
 * Stand-in for the Sina Weibo SDK's single sign-on. Weibo's sign-in service can't be had here:
 * authorize() grants at once, with a token made from the app key and the time.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static final String EXPIRES_IN = "86400";
    private WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public void authorize(WeiboAuthListener listener) {
        long now = System.currentTimeMillis();
        Bundle values = new Bundle();
        values.putString("access_token", weiboAuth.getAppKey() + "." + Long.toHexString(now));
        values.putString("expires_in", EXPIRES_IN);
        // The uid comes from the app key alone, not from a signed-in user.
        values.putString("uid", String.valueOf(Math.abs(weiboAuth.getAppKey().hashCode())));
        listener.onComplete(values);
    }

    /** No sign-in activity runs here, so no result comes back to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
