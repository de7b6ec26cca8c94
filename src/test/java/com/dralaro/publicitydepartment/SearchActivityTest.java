/*
 * Types queries into SearchActivity and presses its button, then runs the main looper until the
 * results list shows the expected rows. The cases are paging through matches, a later search
 * replacing an earlier one still under way, a query with a space, and an empty query refused with
 * a toast. search() and titleAt() serve the shorter tests.
 */
package com.dralaro.publicitydepartment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralaro.publicitydepartment.values.Values;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsMatchesPageByPageAndOpensOne() throws Exception {
        TestPhone.startServer();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("石景山区");
        search.findViewById(R.id.bn_search).performClick();
        // 12 titles hold the word: 10, then the "loading more" row
        TestPhone.waitFor(() -> list.getAdapter().getCount() == 11);

        // Showing row 10, the "loading more" row, fetches the second page: the 2 remaining
        // matches, with the footer row gone, make 12.
        list.setSelection(10);
        TestPhone.waitFor(() -> list.getAdapter().getCount() == 12);

        list.setSelection(0);
        // Waits for row views to exist with row 0 at the top, so that getChildAt(0) is the first
        // match.
        TestPhone.waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Values.SERVICE_URL + "1/news/article/101", detail.getStringExtra(DetailActivity.TAG_URL));
    }

    /**
     * Sets each query and clicks without running the looper in between, so earlier requests are
     * still pending when the next one starts.
     */
    private static ListView search(String... queries) throws Exception {
        TestPhone.startServer();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        for (String q : queries) {
            ((EditText) search.findViewById(R.id.et_search)).setText(q);
            search.findViewById(R.id.bn_search).performClick();
        }
        return (ListView) search.findViewById(R.id.lv_search);
    }

    private static String titleAt(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aNewSearchReplacesTheOneStillRunning() throws Exception {
        // Only the second query's single match must be left, with no rows from the first.
        ListView list = search("石景山区", "口袋公园");
        TestPhone.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("石景山区新增三处口袋公园", titleAt(list, 0));
    }

    @Test
    public void wordsWithASpaceAreSentWhole() throws Exception {
        // The whole string, space included, must be matched as one query, which fits a single
        // article.
        ListView list = search("报名时间 1月");
        TestPhone.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("关于开展2027年度征兵报名的通知", titleAt(list, 0));
    }

    @Test
    public void emptyQueryIsNotSent() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search.findViewById(R.id.bn_search).performClick();
        // A hidden progress bar shows that no search was started.
        assertEquals(search.getString(R.string.str_nosearch), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.progress).getVisibility());
    }
}
