/*
 * Composes and posts a Weibo status that shares a news item. init reads the stored access token
 * and the URL and title extras, then pre-fills the editor with the title. The share button posts
 * the edited text with the URL appended through StatusesAPI. mListener reports the outcome and
 * closes the screen once a created status comes back.
 */
package com.dralaro.publicitydepartment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralaro.cai_lib.activity.CommonActivity;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.publicitydepartment.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

public class ShareActivity extends CommonActivity{
	/**
	 * Intent extra keys that callers use to pass the article link and title.
	 */
	public static final String TAG_URL = "url";
	public static final String TAG_TITLE="title";
	private String detailUrl,title;
	private ImageView tv_cancel,tv_share;
	private TextView tv_name;
	private EditText et_content ;
    /** 用于获取微博信息流等操作的API */
    private StatusesAPI mStatusesAPI;
    private Oauth2AccessToken mAccessToken;
	@Override
	public int layoutResID() {
		return R.layout.activity_share;
	}

	@Override
	public void init() {
		mAccessToken = AccessTokenKeeper.readAccessToken(this);
		// The API is built from the stored token without checking isSessionValid.
		mStatusesAPI = new StatusesAPI(mAccessToken);
		detailUrl = getIntent().getStringExtra(TAG_URL);
		title = getIntent().getStringExtra(TAG_TITLE);
		et_content.setText("//分享石景山新闻:"+"【"+title+"】");
	}

	@Override
	public void findView() {
		tv_cancel = (ImageView) findViewById(R.id.tv_cancel);
		tv_share = (ImageView) findViewById(R.id.tv_share);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_content = (EditText) findViewById(R.id.et_content);
		
		tv_cancel.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_share:
			String shareContent = et_content.getText().toString();
			// The URL is appended directly after the user's text, so the link always ends the
			// posted status, however the prefix was edited.
			shareContent+=detailUrl;
			mStatusesAPI.update(shareContent, null, null, mListener);
			break;
		default:
			break;
		}
	}
	
	/** 微博 OpenAPI 回调接口。 */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
            	Mlog.d(response);
            	// The response kind is told apart by its leading JSON key: a status list, a single
            	// created status (the success case for update), or anything else, which is shown
            	// raw.
            	if(response.startsWith("{\"statuses\"")){
            		// 调用 StatusList#parse 解析字符串成微博列表对象
            		StatusList statuses = StatusList.parse(response);
            		if(statuses !=null && statuses.total_number>0)
            			Toast.makeText(ShareActivity.this,
                        "获取微博信息流成功, 条数: " + statuses.statusList.size(), Toast.LENGTH_LONG).show();
                    }else if(response.startsWith("{\"created_at\"")){
                    	// 调用 Status#parse 解析字符串成微博对象
                    	Status.parse(response);
                    	Toast.makeText(ShareActivity.this,
                                "发送微博成功",Toast.LENGTH_LONG).show();
                    	// Only a created status closes the screen; every other response leaves the
                    	// editor open.
                    	finish();
                	}else{
                        Toast.makeText(ShareActivity.this,
                                response, Toast.LENGTH_LONG).show();
                }
        	}
        }
            

        @Override
        public void onWeiboException(WeiboException e) {
            Mlog.d(e.getMessage());
            // The exception message is parsed as a Weibo error body, and its string form is shown.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(ShareActivity.this, info.toString(), Toast.LENGTH_LONG).show();
        }
    };
	
}
