/*
 * Stand-in for the Sina Weibo SDK's statuses API. Weibo can't be reached here: update() answers
 * as Weibo would, with the new status for a valid token and an error JSON for any other.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class StatusesAPI {
    private static final String UPDATE = "/2/statuses/update.json";
    private Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Posts a status of content; lat and lon (the place) may be null. */
    public void update(String content, String lat, String lon, RequestListener listener) {
        // Answers at once on the calling thread and ignores lat and lon, unlike the SDK, which
        // sends them.
        if (!accessToken.isSessionValid()) {
            listener.onWeiboException(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327,"
                    + "\"request\":\"" + UPDATE + "\"}"));
            return;
        }
        long now = System.currentTimeMillis();
        String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(now));
        listener.onComplete("{\"created_at\":" + JSONObject.quote(createdAt) + ",\"id\":" + now
                + ",\"text\":" + JSONObject.quote(content) + "}");
    }
}
