/*
 * Runs once at process start: turns PrintLog file logging off (with its log folder) and Mlog
 * console logging on with a tag, then creates the app storage root and its download, file, icon
 * and picture subfolders.
 */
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

        // The root comes first, though mkdirs would also create it as a parent of each subfolder.
        CreateDir(Values.SDCARD_DIR);
        CreateDir(Values.SDCARD_FILE(Values.SDCARD_DOWNLOAD));
        CreateDir(Values.SDCARD_FILE(Values.SDCARD_FILE));
        CreateDir(Values.SDCARD_FILE(Values.SDCARD_ICON));
        CreateDir(Values.SDCARD_FILE(Values.SDCARD_PIC));
    }

    private File CreateDir(String folderName) {
        File dir = new File(folderName);
        dir.mkdirs();
        return dir;
    }
}
