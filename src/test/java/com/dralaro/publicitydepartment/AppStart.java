package com.dralaro.publicitydepartment;

import android.widget.Gallery;
import android.widget.TextView;

import com.dralaro.cai_lib.object.Banners;
import com.dralaro.cai_lib.views.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the plain test run): the SmartAppRest stand-in serves its data file, and
 * ScreenActivity is launched under Robolectric, the app's host here, and runs its course: App_Cai
 * starts, the splash fetches the categories and opens MainActivity, whose pages load. Then it prints
 * what the main screen shows.
 *   mvn -q test -Dtest=AppStart [-Dsmartapprest.data=path/to/data.json]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = TestPhone.openMain();
        XListView news = (XListView) main.findViewById(R.id.xlv_news);
        // Waits until the adapter holds more than 3 rows, that is, until the page has loaded.
        TestPhone.waitFor(() -> news.getAdapter().getCount() > 3);

        StringBuilder out = new StringBuilder("\n== " + main.getString(R.string.app_name) + " ==\n");
        for (int id : new int[] {R.id.text1, R.id.text2, R.id.text3}) {
            out.append("[").append(((TextView) main.findViewById(id)).getText()).append("] ");
        }
        // Row 0 is the banner gallery, and its adapter items are Banners.
        Gallery gallery = (Gallery) TestPhone.rows(news).getView(0, null, news).findViewById(R.id.gy_main_list);
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            out.append("\n  banner: ").append(((Banners) gallery.getAdapter().getItem(i)).getTitle());
        }
        // Starts at 1 to skip the gallery row. Rows without a title print as the loading string.
        for (int i = 1; i < TestPhone.rows(news).getCount(); i++) {
            CharSequence title = TestPhone.titleAt(news, i);
            out.append("\n  ").append(title != null ? title : main.getString(R.string.str_loading));
        }
        System.out.println(out.append("\n"));
    }
}
