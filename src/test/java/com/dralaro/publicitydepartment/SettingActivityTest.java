/*
 * Checks SettingActivity's Weibo button, which binds and unbinds a token that AccessTokenKeeper
 * reads back. It also checks the update flow against the server TestPhone starts. A newer version
 * is downloaded into the app's download folder and handed to the package installer. A missing
 * package is left uninstalled, and an up-to-date version is reported with a toast.
 */
package com.dralaro.publicitydepartment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.dralaro.cai_lib.https.CCM_Update;
import com.dralaro.publicitydepartment.values.Values;
import com.dralaro.publicitydepartment.weibo.AccessTokenKeeper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void bindsAndUnbindsWeibo() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        Button weibo = (Button) setting.findViewById(R.id.bn_weibo);
        assertEquals(setting.getString(R.string.str_weibo_bangding), weibo.getText().toString());

        // Each click flips the saved session and the button's label between bind and unbind.
        weibo.performClick();
        assertTrue(AccessTokenKeeper.readAccessToken(setting).isSessionValid());
        assertEquals(setting.getString(R.string.str_weibo_jiebang), weibo.getText().toString());

        weibo.performClick();
        assertFalse(AccessTokenKeeper.readAccessToken(setting).isSessionValid());
        assertEquals(setting.getString(R.string.str_weibo_bangding), weibo.getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        TestPhone.startServer();
        File apk = new File(Values.SDCARD_FILE("download"), "publicitydepartment.apk");
        // Removes any earlier download, so the file compared below comes from this one.
        apk.delete();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.bn_mainMoreUpdate).performClick();
        // Waits for the dialog that offers the newer version; its positive button accepts it.
        TestPhone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = TestPhone.nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Compares the downloaded file with the one the server sends, byte for byte; the path is
        // relative to the working folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/publicitydepartment.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void missingPackageIsNotInstalled() throws Exception {
        TestPhone.startServer();
        File apk = new File(Values.SDCARD_FILE("download"), "publicitydepartment.apk");
        apk.delete();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // Runs the update with a package URL that the server has no file for, so the download gets
        // a 404.
        new CCM_Update(setting, Values.SDCARD_FILE("download"), "publicitydepartment").Update(Values.SERVICE_URL + "1/download/missing.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // The download dialog closing marks the end of the failed download.
        TestPhone.waitFor(() -> !download.isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    @Test
    public void currentVersionIsReportedLatest() throws Exception {
        TestPhone.startServer();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // Raises the installed versionCode to 2, so the server's version no longer counts as
        // newer.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 2;
        setting.findViewById(R.id.bn_mainMoreUpdate).performClick();
        TestPhone.waitFor(() -> "您当前版本已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
