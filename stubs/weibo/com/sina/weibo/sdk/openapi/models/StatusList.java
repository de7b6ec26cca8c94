/*
 * Stand-in for the Sina Weibo SDK's list of statuses, parsed with org.json.
 */
package com.sina.weibo.sdk.openapi.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusList {
    public List<Status> statusList = new ArrayList<Status>();
    public int total_number;

    public static StatusList parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            StatusList statuses = new StatusList();
            // Reads only the count and statuses; the SDK's list also reads cursor fields.
            statuses.total_number = jsonObject.optInt("total_number");
            JSONArray array = jsonObject.optJSONArray("statuses");
            for (int i = 0; array != null && i < array.length(); i++) {
                statuses.statusList.add(Status.parse(array.getJSONObject(i)));
            }
            return statuses;
        } catch (JSONException e) {
            return null;
        }
    }
}
