package com.dralaro.publicitydepartment;

import android.app.Application;

import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.cai_lib.tolls.PrintLog;
import com.dralaro.publicitydepartment.values.Values;

import java.io.File;

public class App_Cai extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        PrintLog.OPENLOG = false;
        PrintLog.LOGFOLDER = "BeiJingCourt/log";

        Mlog.OPENLOG = true;
        Mlog.TAG = "com.test";

        CreateDir(Values.SDCARD_DIR);
        CreateDir(Values.SDCARD_FILE("download"));
        CreateDir(Values.SDCARD_FILE("file"));
        CreateDir(Values.SDCARD_FILE("icon"));
        CreateDir(Values.SDCARD_FILE("pic"));
    }

    private File CreateDir(String folderName) {
        File dir = new File(folderName);
        dir.mkdirs();
        return dir;
    }
}
