/*
 * Wraps a horizontal progress dialog titled for downloading that the back key cannot dismiss. The
 * constructor and show touch the dialog directly, so they belong on the main thread. setMax,
 * setValues and cancel post their work to a main-looper Handler, so worker threads may call them,
 * and the updates run in the order they were posted.
 */
package com.dralaro.cai_lib.tolls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度对话框。setMax、setValues、cancel 可在子线程调用，都转到主线程执行。
 */
public class CourtProgressDialog {

    private ProgressDialog dialog;
    /**
     * Bound to the main looper whatever thread builds this object, so every posted runnable runs
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CourtProgressDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void setMax(final Integer max) {
        handler.post(new Runnable() {
            public void run() {
                dialog.setMax(max);
            }
        });
    }

    public void setValues(final Integer values) {
        handler.post(new Runnable() {
            public void run() {
                dialog.setProgress(values);
            }
        });
    }

    public void cancel() {
        handler.post(new Runnable() {
            public void run() {
                dialog.cancel();
            }
        });
    }
}
