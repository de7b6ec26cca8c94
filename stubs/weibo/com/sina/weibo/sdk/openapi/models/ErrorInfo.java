/*
 * Stand-in for the Sina Weibo SDK's error model, parsed with org.json.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    public static ErrorInfo parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            ErrorInfo info = new ErrorInfo();
            info.error = jsonObject.optString("error");
            info.error_code = jsonObject.optString("error_code");
            info.request = jsonObject.optString("request");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
