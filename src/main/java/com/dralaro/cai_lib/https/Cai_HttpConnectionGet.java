/*
 * Base thread for a one-off GET, where a subclass supplies the URL, the query string, the dialog
 * texts and two callbacks. start optionally shows a loading dialog and launches the thread. run
 * fetches the body, has getHttpJson turn it into a Message and posts it to a Handler, which
 * dismisses the dialog and calls getHttpResult. runInMain performs the same fetch and callbacks
 * synchronously on the caller's thread, for instances built with the boolean constructor.
 */
package com.dralaro.cai_lib.https;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralaro.cai_lib.tolls.LoadingProgressDialog;
import com.dralaro.cai_lib.tolls.Mlog;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 用于Http联接
 * 使用步骤:
 * 1.在需要调试的地方写下如下代码---->new Cai_HttpConnectionGet(this) {}.start(); 
 * 2.根据提示，填写下面的参数：
 * 2-1、httpURL
 * 2-2、httpParams
 * 2-3、DialogShow
 * 2-4、DialogShow（打开）：
 * 2-4-1、DialogTitle
 * 2-4-2、DialogMessage
 * 3.如果实在在子线程中运行，记得在子线程中仿这个代码：new
 *   Cai_HttpConnectionGet(false) {}.runInMain();
 * 4.getHttpResult中获取出来的数据，（由msg的arg1来判断是否成功，如果是-1000则说明有错误，obj就会拿到错误信息）
 */

public abstract class Cai_HttpConnectionGet extends Thread {

    private Context context = null;
    private LoadingProgressDialog lpd = null;
    private Handler handler;

    public Cai_HttpConnectionGet(Context context) {
        this.context = context;
        // The Handler binds to the Looper of the constructing thread, so getHttpResult runs on
        // whichever thread created this object.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (lpd != null) {
                    lpd.cancel();
                }
                getHttpResult(msg);
            }
        };
    }

    /**
     * 访问服务器地址
     */
    public abstract String setHttpURL();

    /**
     * 提交的参数
     */
    public abstract String setHttpParams();

    /**
     * 是否显示Dialog，返回false就不显示了，减少代码量
     */
    public abstract boolean setDialogShow();

    public abstract String setDialogTitle();

    public abstract String setDialogMessage();

    /**
     * 将json中获取到的数据写入msg中。实在不懂就先强制返回msg
     */
    public abstract Message getHttpJson(Message msg, String value);

    public abstract void getHttpResult(Message msg);

    @Override
    public synchronized void start() {

        // Shown before super.start so the dialog is visible for the whole request. If
        // setDialogShow is false or the context is null, lpd stays null and the Handler skips the
        // cancel.
        if (setDialogShow() && context != null) {
            lpd = new LoadingProgressDialog();
            lpd.create(context, 0);
            lpd.setTitle(setDialogTitle());
            lpd.setMessage(setDialogMessage());
            lpd.show();
        }

        super.start();
    }

    /**
     * Leaves both context and handler null, so this form is for runInMain and never shows a
     * dialog.
     */
    public Cai_HttpConnectionGet(boolean InThread) {

    }

    @Override
    public void run() {
        super.run();
        synchronized (this) {

            // getHttpJson always receives a null Message, so implementations must create their
            // own. The body is "" when the request failed.
            Message msg = getHttpJson(null, httpConnection(setHttpParams()));

            if (msg == null) {
                msg = new Message();
                // -1000 in arg1 is the error marker that getHttpResult checks, with the reason in
                // obj.
                msg.arg1 = -1000;
                msg.obj = "Message is null";
            }

            handler.sendMessage(msg);
        }
    }

    public void runInMain() {
        // Unlike run, this passes a null Message from getHttpJson to getHttpResult unchanged.
        getHttpResult(getHttpJson(null, httpConnection(setHttpParams())));
    }

    private String httpConnection(String params) {
        String strJson = "";
        try {
            // 设置请求超时60秒钟
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);

            // The params are appended as they are, so setHttpParams must supply any leading "?"
            // itself.
            HttpGet httpGet = new HttpGet(setHttpURL() + params);
            Mlog.d("Cai_url = " + setHttpURL() + params);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            HttpResponse httpResponse = httpClient.execute(httpGet);

            // 判断是否请求成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // 获得响应信息
                strJson = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strJson;
    }

}
