/*
 * Settings screen with two actions: binding or unbinding a Weibo account, and checking a server
 * for a newer app build. The Weibo button's behaviour depends on isSessionValid, which init seeds
 * from the stored token and which WeiBo and AuthListener update together with the button label.
 * The version check reads the installed versionCode, and UpDateTask queries the update endpoint
 * off the main thread. It then reports the outcome in a toast or hands a download URL to
 * CCM_Update.
 */
package com.dralaro.publicitydepartment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralaro.cai_lib.activity.CommonActivity;
import com.dralaro.cai_lib.https.CCM_Update;
import com.dralaro.cai_lib.https.Cai_HttpClient;
import com.dralaro.cai_lib.https.Cai_HttpParams;
import com.dralaro.cai_lib.tolls.LoadingProgressDialog;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.publicitydepartment.values.Values;
import com.dralaro.publicitydepartment.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

public class SettingActivity extends CommonActivity{
	private ImageView bn_back;
	private Button bn_mainMoreUpdate,bn_weiBo;
	private Context context;
	/**
	 * Mirrors whether a usable stored token exists and decides which way the Weibo button acts, so
	 * it must always change together with the button label.
	 */
	private boolean isSessionValid = false;
	private Oauth2AccessToken mAccessToken;
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	@Override
	public int layoutResID() {
		return R.layout.activity_more;
	}

	@Override
	public void init() {
		context = this;
		 
	    // bn_weiBo is read here, so findView must already have assigned it; the label offers
	    // unbinding when the persisted token is still valid and binding otherwise.
	    mAccessToken = AccessTokenKeeper.readAccessToken(this);
	    if (mAccessToken.isSessionValid()) {
	    	isSessionValid = true;
			bn_weiBo.setText(R.string.str_weibo_jiebang);
		} else {
			isSessionValid = false;
			bn_weiBo.setText(R.string.str_weibo_bangding);
		}
	}

	@Override
	public void findView() {
		bn_back = (ImageView) findViewById(R.id.bn_back);
		bn_back.setOnClickListener(this);
		bn_weiBo = (Button) findViewById(R.id.bn_weibo);
		bn_weiBo.setOnClickListener(this);
		bn_mainMoreUpdate = (Button) findViewById(R.id.bn_mainMoreUpdate);
		bn_mainMoreUpdate.setOnClickListener(this);	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_back:
			finish();
			break;
		case R.id.bn_weibo:
			WeiBo();
			break;
		case R.id.bn_mainMoreUpdate:
			// Falls back to 1 if the package lookup fails, so the check still runs and any server
			// version above 1 counts as newer.
			int ver = 1;
			try {
				ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			new UpDateTask(ver).execute();	
			break;
		default:
			break;
		}
	}
	
	private void WeiBo(){
		// Unbinding is local only: the stored token is cleared and the flag and label are flipped,
		// with no request sent to Weibo.
		if (isSessionValid) {
			isSessionValid = false;
			bn_weiBo.setText(R.string.str_weibo_bangding);
			AccessTokenKeeper.clear(context);
		} else {
			// Each bind attempt builds a fresh WeiboAuth and SsoHandler; the handler is kept in a
			// field because onActivityResult has to pass the result back to it.
			mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
					"http://sns.whalecloud.com/sina2/callback",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"); 
			mSsoHandler = new SsoHandler(this, mWeiboAuth);  
			mSsoHandler.authorize(new AuthListener());
		}
	}

	
	/**
	 * 新浪授权回调
	 * */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler stays null until the first bind attempt, so any activity result arriving
        // before then is not forwarded.
        if (mSsoHandler != null) {
        	mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	/**
     * 微博认证授权回调类。 1. SSO授权时，需要在onActivityResult 中调用
     * {@link SsoHandler#authorizeCallBack} 后，该回调才会被执行。 2. 非SSO授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到SharedPreferences中。
     */
	class AuthListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			 // 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A token that fails isSessionValid is not stored, and the flag and label stay
			// unchanged.
			if (mAccessToken.isSessionValid()) {
				
				AccessTokenKeeper.writeAccessToken(context, mAccessToken);
				Toast.makeText(context, 
						R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
				isSessionValid = true;
				bn_weiBo.setText(R.string.str_weibo_jiebang);
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
		}
		@Override
		public void onCancel() {
			Toast.makeText(context, 
					R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}
		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context, 
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Hands onPostExecute one of four outcomes: a download URL, "noVer", "err", or null when the
	 * result field is missing or the request or parsing throws.
	 */
	private class UpDateTask extends AsyncTask<Void, Void, String>{
		private int ver;
		private LoadingProgressDialog lpd;
		
		/**
		 * Runs on the calling thread, so the loading dialog is up before the background request
		 * starts and stays until onPostExecute cancels it.
		 */
		public UpDateTask(int ver){
			this.ver = ver;
			lpd =new LoadingProgressDialog();
			lpd.create(context, 0);
			lpd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String mUrl = Values.APPUPDATE;
			Cai_HttpParams cai_HttpParams = new Cai_HttpParams();
			cai_HttpParams.setCt("10002");
			cai_HttpParams.setAppId("com.dralaro.publicitydepartment");
			cai_HttpParams.setVersion(ver+"");
			
			Mlog.d("更新："+mUrl+cai_HttpParams.getParams());
			String result = new Cai_HttpClient().getResult(mUrl, Cai_HttpClient.CAI_GET, cai_HttpParams);
			Mlog.d("更新："+result);
			try {
				JSONObject object = new JSONObject(result);
				if(!object.isNull("result")){
					int code = object.getInt("result");
					if(code == 0){
						 JSONObject version = object.getJSONObject("version");
						 int newVer = version.getInt("versionNo");
						 // For example, installed version 5 with server versionNo 6 returns the
						 // URL; an equal or lower number returns "noVer".
						 return newVer > ver ? version.getString("url") : "noVer";
					}else{
						return "err";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			lpd.cancel();
			if(result != null){
				if(result.equals("noVer")){
					Toast.makeText(context, "您当前版本已经是最新版本了", Toast.LENGTH_SHORT).show();
				}else if(result.equals("err")){
					Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
				}else{
					// Any other string is taken as the download URL and passed to CCM_Update along
					// with the SD card download directory.
					new CCM_Update(context, Values.SDCARD_FILE(Values.SDCARD_DOWNLOAD), "publicitydepartment").Update(result);
				}
				
			}else{
				Toast.makeText(context, R.string.str_noinfo, Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}
}
