/*
 * Opens MainActivity through the splash before each test, with the bitmap cache emptied, and
 * checks the category pages the pager holds. The tests cover the first list loading more rows as
 * its last row is shown, an empty category's notice, pull-to-refresh driven by raw touch events,
 * and the banner slideshow's titles, clicks and cached images. page(index) reaches a page's views
 * through the fragment that the pager's adapter gives for that position.
 */
package com.dralaro.publicitydepartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.dralaro.cai_lib.bitmap.BitmapManager;
import com.dralaro.cai_lib.views.XListView;
import com.dralaro.publicitydepartment.values.Values;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The category pages of MainActivity: ViewPageAdapter's lists, XListView and Cai_Gallery. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Empties BitmapManager's shared cache, so the banner image found cached in the banner
        // test was loaded in that test.
        BitmapManager.getInstance().clear();
        main = TestPhone.openMain();
    }

    private View page(int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager_news);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    @Test
    public void listLoadsPageByPageUntilAllAreShown() throws Exception {
        XListView list = (XListView) page(0).findViewById(R.id.xlv_news);
        // the slideshow row, the first 10 articles and the "loading more" row
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 12);
        assertEquals("石景山区召开2026年冬季安全生产工作会议", TestPhone.titleAt(list, 1));
        assertNull(TestPhone.titleAt(list, 11));

        // Showing the last row, the "loading more" one, asks for the next page. The 14 rows, with
        // a title at row 13, are the slideshow and 13 articles, with no footer row once every
        // article is shown.
        list.setSelection(list.getCount() - 1);
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 14);
        assertEquals("首钢园冬季灯光展开幕", TestPhone.titleAt(list, 13));
    }

    @Test
    public void emptyCategoryShowsNoData() throws Exception {
        // The third category has no articles, so its hint view must show the no-data text.
        TextView tisi = (TextView) page(2).findViewById(R.id.tv_tisi);
        TestPhone.waitFor(() -> main.getString(R.string.str_noData).equals(tisi.getText().toString()));
    }

    private static void touch(XListView list, int action, int y) {
        // Down time and event time are both 0 and x stays at 100, so only the action and y change
        // between events.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void pullingDownFarEnoughRefreshesThePage() throws Exception {
        XListView list = (XListView) page(0).findViewById(R.id.xlv_news);
        TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        View header = list.findViewById(R.id.xlistview_header_content);
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 12);
        // Loads the second page first, so the refresh is seen to bring back page 1 alone: 14 rows
        // drop to 12.
        list.setSelection(list.getCount() - 1);
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 14);
        list.setSelection(0);
        TestPhone.waitFor(() -> list.getFirstVisiblePosition() == 0);

        // a short pull springs back without refreshing
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // From the down at y 10, the moves reach 30, 50, 70 and 90, an 80 pixel pull in all, which
        // leaves the hint at normal.
        for (int y = 30; y <= 90; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(main.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 90);
        assertEquals(0, header.getLayoutParams().height);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Sixteen moves from 30 to 330, a 320 pixel pull, pass the point where the hint turns to
        // ready.
        for (int y = 30; y <= 330; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(main.getString(R.string.xlistview_header_hint_ready), hint.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 330);
        // Letting go while ready starts the refresh at once, before the looper has run.
        assertEquals(main.getString(R.string.xlistview_header_hint_loading), hint.getText().toString());

        // page 1 again, with the "loading more" row back; the header closes
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 12);
        assertEquals(main.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        assertEquals(0, header.getLayoutParams().height);
        assertTrue(((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString()
                .startsWith(main.getString(R.string.xlistview_header_last_time)));
    }

    @Test
    public void bannersShowTheirTitlesAndOpenTheirArticle() throws Exception {
        XListView list = (XListView) page(0).findViewById(R.id.xlv_news);
        // Waits for the slideshow row to be built and for its gallery to hold the category's 2
        // banners.
        TestPhone.waitFor(() -> TestPhone.rows(list).getCount() == 12 && list.findViewById(R.id.gy_main_list) != null
                && ((Gallery) list.findViewById(R.id.gy_main_list)).getCount() == 2);
        Gallery gallery = (Gallery) list.findViewById(R.id.gy_main_list);
        TextView name = (TextView) list.findViewById(R.id.tv_main_pic_name);
        TestPhone.waitFor(() -> "首钢园冬季灯光展开幕".equals(name.getText().toString()));
        gallery.setSelection(1);
        TestPhone.waitFor(() -> "石景山区新增三处口袋公园".equals(name.getText().toString()));

        // Clicks the banner at position 1 (id 1), which must open DetailActivity on that banner's
        // article, 102.
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        android.content.Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Values.SERVICE_URL + "1/news/article/102", detail.getStringExtra(DetailActivity.TAG_URL));

        // Once the banner's image has loaded, BitmapManager must hold it under its URL.
        TestPhone.waitFor(() -> BitmapManager.getInstance().containt(Values.SERVICE_URL + "1/image/banner1.png"));
        // laid out in the list, the slideshow keeps view_slide_show's 180dp, whatever its images' size
        TestPhone.waitFor(() -> !list.isLayoutRequested());
        // With a density of 1.5, for example, 180 dp is 270 pixels.
        assertEquals(Math.round(180 * main.getResources().getDisplayMetrics().density), gallery.getHeight());
        // a new slideshow takes the image from BitmapManager at once
        Gallery again = (Gallery) TestPhone.rows(list).getView(0, null, list).findViewById(R.id.gy_main_list);
        View item = again.getAdapter().getView(0, null, again);
        // The item's progress bar is gone because its image came from the cache, with no download.
        assertEquals(View.GONE, item.findViewById(R.id.pb_item_gallery).getVisibility());
    }
}
