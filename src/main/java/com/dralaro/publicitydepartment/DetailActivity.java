/*
 * Shows one news article. The URL passed in the intent is fetched on a background task, the JSON
 * reply is parsed into article objects, and the first one fills the title, time, author and a
 * WebView. The share button stays hidden until that load succeeds, so the article title is set
 * before sharing can start. With a valid stored Weibo token a share click opens ShareActivity at
 * once; otherwise it runs Weibo authorization, whose callback saves the token and then opens the
 * share screen. SSO results come back through onActivityResult and must be handed to the
 * SsoHandler.
 */
package com.dralaro.publicitydepartment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dralaro.cai_lib.activity.CommonActivity;
import com.dralaro.cai_lib.https.Cai_HttpClient;
import com.dralaro.cai_lib.tolls.CCM_DateTime;
import com.dralaro.cai_lib.tolls.LoadingProgressDialog;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.publicitydepartment.values.ContentInfo;
import com.dralaro.publicitydepartment.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.List;

import org.json.JSONObject;

/**
 * 新闻详情
 *
 */
public class DetailActivity extends CommonActivity {

    /**
     * Intent extra key under which callers pass the article's JSON endpoint URL.
     */
    public static final String TAG_URL = "url";
    private ImageView iv_left, iv_right;
    private WebView wv_detail;
    private TextView tv_title, tv_auther, tv_time,tisi;
    private View progress;
    private ProgressBar progressBar;

    private Context context;
    /**
     * 页面加载dialog
     */
    private LoadingProgressDialog mDialog;
    /**
     * 获取到的文章对象
     */
    private ContentInfo contentInfo;

    @Override
    public int layoutResID() {
        return R.layout.activity_detail;
    }

    @Override
    public void init() {
        context = this;
        // 获取网页Url
        String contentUrl = getIntent().getStringExtra(TAG_URL);
        // The fetch runs off the UI thread and reports back in ContentInfoTask.onPostExecute.
        Mlog.d("contentUrl:" + contentUrl);
        //获取新闻详情
        new ContentInfoTask(contentUrl).execute();

        //微博分享
        accessToken = AccessTokenKeeper.readAccessToken(this);

        // The stored token is read once here, and isSessionValid caches its state so a share click
        // can skip authorization; it is set true again after a successful authorization.
        Mlog.d("is Sessionvalid = " + accessToken.isSessionValid());
        if (accessToken.isSessionValid()) {
            isSessionValid = true;
        } else {
            isSessionValid = false;
        }
        Mlog.d("微博key" + accessToken.getExpiresTime());
    }

    @Override
    public void findView() {

        iv_left = (ImageView) findViewById(R.id.iv_back);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_fengxiang);
        // Hidden until an article has loaded, so contentInfo is non-null whenever WeiBo() reads
        // its title.
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(this);
        wv_detail = (WebView) findViewById(R.id.wv_detail);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_auther = (TextView) findViewById(R.id.tv_auther);

        //获取 WebView 的设置
        WebSettings settings = wv_detail.getSettings();
        // Article pages do not store passwords or form data; text is decoded as UTF-8 and laid out
        // in a single column.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);// 缩放
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        progress = findViewById(R.id.progress);
        tisi= (TextView) findViewById(R.id.tv_tisi);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mDialog = new LoadingProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fengxiang:
                //微薄分享
                mDialog.show();
                // The dialog shown just above is closed either right after ShareActivity is
                // launched or by whichever AuthListener callback ends authorization.
                WeiBo();
                break;
            default:
                break;
        }
    }

    private WeiboAuth mWeiboAuth;
    /**
     * 微博 Web 授权接口，微博授权认证类
     */
    private SsoHandler mSsoHandler;
    /**
     * 授权 Token
     */
    public static Oauth2AccessToken accessToken;
    /**
     * 检查拥有的token是不是合法的
     */
    private boolean isSessionValid = false;

    /**
     * 1授权分享
     */
    private void WeiBo() {
        // Valid token: open the share screen directly with the site address and the loaded article
        // title.
        if (isSessionValid) {
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra(ShareActivity.TAG_URL, "http://www.sjs.gov.cn");
            intent.putExtra(ShareActivity.TAG_TITLE, contentInfo.getTitle());
            startActivity(intent);
            mDialog.cancel();
        } else {

            // No valid token: build the Weibo auth config from the app key, redirect URI and
            // requested scopes, then start SSO authorization; the result arrives in AuthListener.
            mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            /**
             * 微博 Web 授权接口，微博授权认证类
             */
            mSsoHandler = new SsoHandler(this, mWeiboAuth);
            mSsoHandler.authorize(new AuthListener());
        }

    }

    /**
     * 2微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到
     * SharedPreferences 中。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Every callback closes the loading dialog opened by the share click.
            mDialog.cancel();
            // 从 Bundle 中解析 Token
            DetailActivity.accessToken = Oauth2AccessToken.parseAccessToken(values);

            // A parsed token that is not valid, for example after a bad app signature, goes to the
            // else branch, which also shows any returned code.
            if (DetailActivity.accessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(context, DetailActivity.accessToken);
                Toast.makeText(context, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra(ShareActivity.TAG_URL, "http://www.sjs.gov.cn");
                intent.putExtra(ShareActivity.TAG_TITLE, contentInfo.getTitle());
                startActivity(intent);
                // Cached so the next share click skips authorization.
                isSessionValid = true;
            } else {
                // 当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    // With code "abc" the toast shows the failure text, a newline, then "Obtained
                    // the code: abc".
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(DetailActivity.this, message, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onCancel() {
            mDialog.cancel();
            Toast.makeText(DetailActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            mDialog.cancel();
            Toast.makeText(DetailActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // mSsoHandler is set only once authorization has started; without this forwarding the
            // SSO flow never reaches AuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    //新闻详情获取
    private class ContentInfoTask extends AsyncTask<Void, Void, List<ContentInfo>> {

        private String mUrl;

        public ContentInfoTask(String url) {
            this.mUrl = url;
        }

        @Override
        protected List<ContentInfo> doInBackground(Void... params) {
            Cai_HttpClient httpClient = new Cai_HttpClient();
            // Blocking GET for the article JSON; any exception below, including one from a
            // malformed reply, is caught and the task returns null.
            String mJsonString = httpClient.getResult(mUrl, Cai_HttpClient.CAI_GET, null);
            Mlog.d("新闻内容" + mJsonString);

            JSONObject mData;
            try {
                mData = new JSONObject(mJsonString);

                // Expected reply: an integer result where 0 means success, plus an articles array.
                // A missing result, or a nonzero code whose errorMessage is logged, yields null.
                if (!mData.isNull("result")) {
                    int result = mData.getInt("result");
                    if (result == 0) {
                        GsonBuilder gsonb = new GsonBuilder();
                        // Gson reads date fields in the articles with this pattern when it maps
                        // them into ContentInfo.
                        gsonb.setDateFormat("yyyy-MM-dd HH:mm");
                        Gson mGson = gsonb.create();
                        return mGson.fromJson(mData.getString("articles"), new TypeToken<List<ContentInfo>>() {
                        }.getType());
                    } else {
                        Mlog.d(mData.getString("errorMessage"));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ContentInfo> result) {
            super.onPostExecute(result);
            // Only the first article of a non-empty list is shown; null or empty goes to the
            // no-info branch.
            if (result != null && result.size() > 0) {

                progress.setVisibility(View.GONE);
                // Reveal the share button now that contentInfo holds the title it needs.
                iv_right.setVisibility(View.VISIBLE);
                contentInfo = result.get(0);
                tv_title.setText(contentInfo.getTitle());
                String time = contentInfo.getCreateDate();

                if (time != null && !time.equals("")) {
                    // createDate arrives as a numeric string, is parsed to a long and is formatted
                    // by CCM_DateTime; an empty value leaves the time view as laid out.
                    time = new CCM_DateTime().TransformDate(Long.parseLong(time));
                    tv_time.setText(time);
                }
                String author = contentInfo.getAuthor();
                if (author != null && !author.equals("")) {
                    tv_auther.setText(author);

                }
                // Content arrives HTML-escaped, so entities are turned back into markup; &amp; is
                // replaced last, so a double-escaped &amp;lt; ends as the literal text &lt; rather
                // than a tag. The base URL is null, so the site-relative path prefix is rewritten
                // to the absolute site host to let images and anchors resolve.
                wv_detail.loadDataWithBaseURL(null, contentInfo.getContent()
                        .replace("&lt;", "<")
                        .replace("&gt;", ">")
                        .replace("&amp;", "&")
                        .replace("/webbuilder/sites/www_sjs_gov_cn","http://www.sjs.gov.cn"), "text/html", "UTF-8", null);
            }else {
                // Failure: stop the spinner and show the no-info message both in place and as a
                // toast; the share button stays hidden.
                progressBar.setVisibility(View.GONE);
                tisi.setText(R.string.str_noinfo);
                Toast.makeText(context, R.string.str_noinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
