/*
 * Holds timeout and retry settings seeded from Configuration defaults. It performs a GET on a URL
 * plus an optional query string built by Cai_HttpParams, and returns the response body as text or
 * an empty string.
 */
package com.dralaro.cai_lib.https;

import java.io.Serializable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Cai_HttpClient implements Serializable {

    /**
     * Request-method selectors for getResult, where only CAI_GET leads to a request being sent.
     */
    public static final int CAI_GET = 1;
    public static final int CAI_POST = 2;
    public static final int CAI_PUT = 3;
    public static final int CAI_PATCH = 4;
    public static final int CAI_DELETE = 5;

    private static final long serialVersionUID = 1L;

    private final static boolean DEBUG = Configuration.getDebug();
    private static final String TAG = "com.redone.bureau.internet.HttpClient";

    /**
     * 数据返回成功的状态码
     */
    private static final int OK = 200;

    /* 网络请求相关参数 */
    private int mRetryCount = Configuration.getRetryCount();
    /**
     * Seeded from the retryIntervalSecs property, whose built-in default is 2000.
     */
    private int mRetryIntervalMillis = Configuration.getRetryIntervalSecs();
    private int mConnectionTimeout = Configuration.getConnectionTimeout();
    private int mReadTimeout = Configuration.getReadTimeout();

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        // The argument is passed as Configuration's fallback, so it is stored as given. If the
        // nongxin.http.connectionTimeout system property is set, that property's value wins
        // instead.
        this.mConnectionTimeout = Configuration.getConnectionTimeout(connectionTimeout);
    }

    /**
     * Returns the read timeout.
     */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        // Same rule as the connection timeout: the argument is kept unless
        // nongxin.http.readTimeout is set as a system property.
        this.mReadTimeout = Configuration.getReadTimeout(readTimeout);
    }

    /**
     * Sets the retry count. The default value is configured by Configuration
     * 
     * @param retryCount
     *            the number of retry count
     */
    public void setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("RetryCount cannot be negative.");
        }
        // Negative values are rejected first. A valid count is then kept unless the
        // nongxin.http.retryCount system property overrides it.
        this.mRetryCount = Configuration.getRetryCount(retryCount);
    }

    /**
     * Sets the retry interval seconds. The default value is configured by
     * Configuration object
     * 
     * @param retryIntervalSecs
     *            the retry interval seconds
     */
    public void setRetryIntervalSecs(int retryIntervalSecs) {
        if (retryIntervalSecs < 0) {
            throw new IllegalArgumentException("RetryInterval cannot be negative.");
        }
        // Same override rule, using the nongxin.http.retryIntervalSecs system property.
        this.mRetryIntervalMillis = Configuration.getRetryIntervalSecs(retryIntervalSecs);
    }

    /**
     * 按请求方式访问url并返回响应内容，目前只处理GET请求，失败时返回空字符串
     */

    public String getResult(String url, int method, Cai_HttpParams params) {
        String strJson = "";

        try {
            // 设置请求超时60秒钟
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            HttpResponse httpResponse = null;
            HttpGet httpGet = null;

            if (method == Cai_HttpClient.CAI_GET) {
                if (params != null) {
                    // getParams already begins with "?", so it is appended directly. For example,
                    // a URL ending in /list with ct=a becomes /list?ct=a.
                    httpGet = new HttpGet(url + params.getParams());
                } else {
                    httpGet = new HttpGet(url);
                }
                // A new client is built for every call, so no connection or cookie state carries
                // over between requests.
                httpResponse = httpClient.execute(httpGet);
            }

            // 判断是否请求成功
            if (httpResponse.getStatusLine().getStatusCode() == OK) {
                // 获得响应信息
                strJson = EntityUtils.toString(httpResponse.getEntity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

}
