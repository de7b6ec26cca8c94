/*
 * Offers an app update in a confirm dialog and, if the user accepts, downloads the APK into a
 * given folder on a background thread while showing progress. It then opens the package installer
 * on the saved file. Update builds the dialog, and its positive button creates the progress dialog
 * and calls downFile, which starts the worker thread. HttpConnection returns the response stream
 * and records the content length in the shared URL_length field, which the worker reads only after
 * that call returns.
 */
package com.dralaro.cai_lib.https;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dralaro.cai_lib.tolls.CourtProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CCM_Update {
    private String sdDownLoadPath;
    private Context cont;
    /**
     * -1 means the length is unknown. It is reset at the start of each request and stays -1 on a
     * non-200 status or a failure.
     */
    private long URL_length = -1;
    private String APKName;
    private CourtProgressDialog cpd;

    public CCM_Update(Context cont, String filePath, String APKName) {
        this.cont = cont;
        this.sdDownLoadPath = filePath;
        this.APKName = APKName;
    }

    public void Update(final String URL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cont);
        builder.setTitle("系统更新");
        builder.setMessage("发现新版本,是否更新？");
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new progress dialog is made for each accepted update. downFile shows it, and
                // the worker thread cancels it at the end.
                cpd = new CourtProgressDialog(cont);
                downFile(URL);
            }
        });

        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create().show();
    }

    private File CreateDir(String folder) {
        File dir = new File(folder);
        dir.mkdirs();
        return dir;
    }

    private void downFile(final String url) {
        cpd.show();

        new Thread() {
            public void run() {
                // Creates the folder and any missing parents before the APK file is opened for
                // writing.
                CreateDir(sdDownLoadPath);

                InputStream is = null;
                try {
                    try {
                        is = HttpConnection(url);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    FileOutputStream fileOutputStream = null;
                    // Read only after HttpConnection has set it. When no stream came back it stays
                    // -1, which also skips the install step below.
                    long length = URL_length;
                    if (is != null) {
                        // 服务器没有返回长度时按默认大小显示进度
                        if (length < 0) {
                            length = 1740800;
                        }
                        int current = 0;
                        File file = new File(sdDownLoadPath, APKName + ".apk");
                        fileOutputStream = new FileOutputStream(file);

                        byte[] buf = new byte[1024];
                        int ch = -1;
                        // Progress is counted in KiB. The default 1740800 bytes gives a maximum of
                        // 1700, and after 1024000 bytes have been read the bar shows 1000.
                        Integer max = Integer.valueOf("" + length / 1024);
                        cpd.setMax(max);
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);

                            current += ch;
                            cpd.setValues(current / 1024);
                        }
                        is.close();
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }

                    // Opens the installer only for a positive length. A failed request leaves
                    // length at -1, so no installer opens.
                    if (length > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(sdDownLoadPath, APKName + ".apk")),
                                "application/vnd.android.package-archive");
                        cont.startActivity(intent);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached on success and after the caught protocol and I/O errors, so the dialog
                // is dismissed in those cases too.
                cpd.cancel();
            }

        }.start();
    }

    /**
     * Each call makes its own client. It returns null both on a non-200 status and on any
     * exception, so the caller cannot tell the two apart.
     */
    private InputStream HttpConnection(String Url) throws Exception {
        URL_length = -1;
        HttpClient httpClient = new DefaultHttpClient();
        InputStream instream = null;
        try {
            HttpGet httpGet = new HttpGet(Url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // This return happens before the length is recorded, so URL_length stays -1.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            instream = httpEntity.getContent();
            URL_length = httpEntity.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instream;
    }
}
