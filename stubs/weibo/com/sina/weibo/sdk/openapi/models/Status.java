/*
 * Stand-in for the Sina Weibo SDK's status model, parsed with org.json.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Status {
    public String created_at;
    public String id;
    public String text;

    public static Status parse(String jsonString) {
        try {
            return parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    static Status parse(JSONObject jsonObject) {
        Status status = new Status();
        // Reads only three fields; the SDK's model also fills many more.
        status.created_at = jsonObject.optString("created_at");
        status.id = jsonObject.optString("id");
        status.text = jsonObject.optString("text");
        return status;
    }
}
