/*
 * Holds a dialog built from a layout that has one message TextView. create must run before the
 * other calls take effect, because each of them first checks its dialog or view for null and
 * otherwise does nothing.
 */
package com.dralaro.cai_lib.tolls;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dralaro.publicitydepartment.R;

/**
 * 加载中对话框（view_dialog_progress：转圈和一行提示）。未 create 时 show、cancel 不做任何事。
 */
public class LoadingProgressDialog {

    private Dialog dialog;
    private TextView tv_dialog;

    /**
     * @param theme 对话框主题，0 为默认主题
     */
    public void create(Context context, int theme) {
        dialog = new Dialog(context, theme);
        dialog.setContentView(R.layout.view_dialog_progress);
        // Kept after create so setMessage can change the hint text, even while the dialog is
        // showing.
        tv_dialog = (TextView) dialog.findViewById(R.id.tv_dialog);
    }

    public void setTitle(String title) {
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void setMessage(String message) {
        if (tv_dialog != null) {
            tv_dialog.setText(message);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
