/*
 * Drives the app's screens under Robolectric against the server that TestPhone runs. It covers the
 * splash loading categories and handing over to MainActivity, or giving up with a toast when the
 * server is down. It also covers the tabs and pager keeping one another in step, pages surviving a
 * recreate, the first back press, and the application making its folders. The tests share the
 * static server and the CategoryInfo singleton, so a test that stops the server restarts it.
 */
package com.dralaro.publicitydepartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dralaro.cai_lib.views.XListView;
import com.dralaro.publicitydepartment.values.CategoryInfo;
import com.dralaro.publicitydepartment.values.Values;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashLoadsCategoriesAndOpensMain() throws Exception {
        // Clears the categories held by the shared CategoryInfo singleton, so the three asserted
        // below can only come from this splash's load and not from an earlier test.
        CategoryInfo.getCategoryInfo().setCategories(null);
        TestPhone.startServer();
        ScreenActivity screen = Robolectric.setupActivity(ScreenActivity.class);

        // nextStarted runs the main looper until the splash starts an activity, for up to 15
        // seconds, so the category request has finished before the asserts.
        Intent next = TestPhone.nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(3, CategoryInfo.getCategoryInfo().getCategories().size());
        assertEquals("通知公告", CategoryInfo.getCategoryInfo().getCategories().get(1).getTitle());
    }

    @Test
    public void splashSaysSoAndClosesWhenServerIsUnreachable() throws Exception {
        // stopServer needs a running server, so one is started first; stopping it then leaves the
        // port closed and the splash's request fails.
        TestPhone.startServer();
        TestPhone.stopServer();
        try {
            ScreenActivity screen = Robolectric.setupActivity(ScreenActivity.class);
            TestPhone.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(screen.getString(R.string.str_noinfo), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(screen.isFinishing());
        } finally {
            // Restarts the server for the tests that follow, which share it through TestPhone.
            TestPhone.startServer();
        }
    }

    @Test
    public void tabsShowCategoriesAndFollowThePager() throws Exception {
        MainActivity main = TestPhone.openMain();
        TextView t1 = (TextView) main.findViewById(R.id.text1);
        TextView t2 = (TextView) main.findViewById(R.id.text2);
        TextView t3 = (TextView) main.findViewById(R.id.text3);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager_news);
        int titleBg = main.getResources().getColor(R.color.titleBg);
        int heise = main.getResources().getColor(R.color.heise);
        assertEquals("石景山要闻 通知公告 便民服务", t1.getText() + " " + t2.getText() + " " + t3.getText());

        t2.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(titleBg, t2.getCurrentTextColor());
        assertEquals(heise, t1.getCurrentTextColor());
        // the tab of the page already shown stays marked
        t2.performClick();
        assertEquals(titleBg, t2.getCurrentTextColor());

        // Moving the pager itself, not a tab, must move the mark too: page 2 marks the third tab
        // and unmarks the second.
        pager.setCurrentItem(2);
        assertEquals(titleBg, t3.getCurrentTextColor());
        assertEquals(heise, t2.getCurrentTextColor());
    }

    @Test
    public void pagesAreMadeAgainWhenMainIsRecreated() throws Exception {
        TestPhone.openMain();
        // openMain has already loaded the categories; recreate() destroys the activity and builds
        // it again, as a configuration change does, and the first page's list must still load its
        // 12 rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager_news);
        XListView list = (XListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.xlv_news);
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 12);
    }

    @Test
    public void firstBackOnlyWarns() throws Exception {
        MainActivity main = TestPhone.openMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.str_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void appMakesItsFolders() throws Exception {
        // Deletes the app's folder tree deepest path first, since File.delete fails on a folder
        // that still holds files; Files.walk throws if the folder does not exist.
        try (java.util.stream.Stream<Path> old = Files.walk(new File(Values.SDCARD_DIR).toPath())) {
            old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        ((App_Cai) RuntimeEnvironment.getApplication()).onCreate();
        for (String folder : new String[] {"download", "file", "icon", "pic"}) {
            assertTrue(folder, new File(Values.SDCARD_FILE(folder)).isDirectory());
        }
    }
}
