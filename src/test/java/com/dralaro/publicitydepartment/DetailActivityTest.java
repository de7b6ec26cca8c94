/*
 * Drives DetailActivity and ShareActivity against the server TestPhone starts, opening an article
 * by id and waiting until it has loaded or shows the no-info text. The tests check the rendered
 * title, author, time and unescaped HTML, the no-info path for an unknown id, sharing with a valid
 * saved Weibo token, binding first when none is saved, and the error toast for an expired token.
 * Tokens are written through AccessTokenKeeper, so each test sets its own login state through
 * preferences.
 */
package com.dralaro.publicitydepartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralaro.publicitydepartment.values.Values;
import com.dralaro.publicitydepartment.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article screen, and sharing it to Weibo through ShareActivity. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private static final String TITLE = "石景山区召开2026年冬季安全生产工作会议";

    @Before
    public void startServer() throws Exception {
        // Runs before each test so every article request has a server to answer it.
        TestPhone.startServer();
    }

    private static DetailActivity open(String articleId) throws Exception {
        // The article address is SERVICE_URL plus a path ending in the id; id 101 ends in
        // news/article/101.
        Intent intent = new Intent().putExtra(DetailActivity.TAG_URL, Values.SERVICE_URL + "1/news/article/" + articleId);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Waits for either outcome: the progress view gone on success, or tv_tisi showing
        // str_noinfo on failure.
        TestPhone.waitFor(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE
                || ((TextView) detail.findViewById(R.id.tv_tisi)).getText().toString().equals(detail.getString(R.string.str_noinfo)));
        return detail;
    }

    /**
     * Saves a token with only its text and expiry set; the tests choose an expiry one hour ahead
     * or one second behind.
     */
    private static void bindWeibo(long expiresTime) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("token");
        token.setExpiresTime(expiresTime);
        AccessTokenKeeper.writeAccessToken(RuntimeEnvironment.getApplication(), token);
    }

    @Test
    public void showsTheArticle() throws Exception {
        DetailActivity detail = open("101");
        assertEquals(TITLE, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("区委宣传部", ((TextView) detail.findViewById(R.id.tv_auther)).getText().toString());
        // Same pattern as CCM_DateTime in the default time zone, so the expected text follows
        // whatever zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765503600000L)),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        String html = shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data;
        // The content must reach the WebView as markup with its ampersand intact, not
        // entity-escaped.
        assertTrue(html, html.startsWith("<p") && html.contains("区委宣传部 & 区融媒体中心"));
        assertFalse(html, html.contains("&lt;") || html.contains("&amp;"));
        // The share button is visible only after an article has loaded.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_fengxiang).getVisibility());
    }

    @Test
    public void unknownArticleShowsNoInfo() throws Exception {
        DetailActivity detail = open("999");
        // The failure is also reported as a toast.
        assertEquals(detail.getString(R.string.str_noinfo), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_fengxiang).getVisibility());
    }

    @Test
    public void boundUserSharesTheArticle() throws Exception {
        // The token is valid for an hour, so sharing needs no new binding.
        bindWeibo(System.currentTimeMillis() + 3600000);
        DetailActivity detail = open("101");
        detail.findViewById(R.id.iv_fengxiang).performClick();
        // Builds ShareActivity from the intent DetailActivity just started.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, TestPhone.nextStarted(detail)).setup().get();
        // The share text is prefilled from the article title.
        assertEquals("//分享石景山新闻:【" + TITLE + "】", ((EditText) share.findViewById(R.id.et_content)).getText().toString());

        share.findViewById(R.id.tv_share).performClick();
        assertEquals("发送微博成功", ShadowToast.getTextOfLatestToast());
        // A successful send closes ShareActivity.
        assertTrue(share.isFinishing());
    }

    @Test
    public void unboundUserIsBoundBeforeSharing() throws Exception {
        DetailActivity detail = open("101");
        detail.findViewById(R.id.iv_fengxiang).performClick();
        // No token was saved, so the click must bind and store a valid one before sharing.
        assertTrue(AccessTokenKeeper.readAccessToken(detail).isSessionValid());
        assertEquals(detail.getString(R.string.weibosdk_demo_toast_auth_success), ShadowToast.getTextOfLatestToast());
        Intent share = TestPhone.nextStarted(detail);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the site address, not the article's service URL.
        assertEquals("http://www.sjs.gov.cn", share.getStringExtra(ShareActivity.TAG_URL));
    }

    @Test
    public void expiredTokenShowsWeiboError() throws Exception {
        // The token expired one second ago.
        bindWeibo(System.currentTimeMillis() - 1000);
        // Opens ShareActivity directly with the extras DetailActivity would pass.
        Intent intent = new Intent().putExtra(ShareActivity.TAG_URL, "http://www.sjs.gov.cn").putExtra(ShareActivity.TAG_TITLE, TITLE);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.tv_share).performClick();
        // The error text includes expired_token, and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("expired_token"));
        assertFalse(share.isFinishing());
    }
}
