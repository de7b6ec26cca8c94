/*
 * Collects named query values through setters and renders them as a URL query string, in the order
 * the setters were called. Each setter both stores its field and appends a key/value pair to a
 * list, and getParams walks that list.
 */
package com.dralaro.cai_lib.https;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Cai_HttpParams {

    private String ct;
    private String appId;
    private String version;
    private String q;
    private String page;
    private String count;
    private String sorby;
    private String ordering;

    /**
     * Append-only. Calling a setter twice adds the key twice to the query, while the matching
     * getter returns only the latest value.
     */
    private List<KeyValue> keyValues = new ArrayList<KeyValue>();

    class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
        keyValues.add(new KeyValue("ct", ct));
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        keyValues.add(new KeyValue("appId", appId));
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        keyValues.add(new KeyValue("version", version));
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
        keyValues.add(new KeyValue("q", q));
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
        keyValues.add(new KeyValue("page", page));
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
        keyValues.add(new KeyValue("count", count));
    }

    public String getSorby() {
        return sorby;
    }

    public void setSorby(String sorby) {
        this.sorby = sorby;
        keyValues.add(new KeyValue("sorby", sorby));
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
        keyValues.add(new KeyValue("ordering", ordering));
    }

    public String getParams() {
        StringBuffer params = new StringBuffer();

        // The first pair gets "?" and later pairs get "&", and an empty list yields "". For
        // example, setCt("a") followed by setQ("x y") gives "?ct=a&q=x%20y".
        for (int i = 0; i < keyValues.size(); i++) {
            if (i == 0) {
                params.append("?");
            } else {
                params.append("&");
            }

            // Only values are percent-encoded, because the keys are the fixed ASCII names set
            // above.
            params.append(keyValues.get(i).getKey()).append("=").append(Uri.encode(keyValues.get(i).getValue()));
        }

        return params.toString();
    }

}
