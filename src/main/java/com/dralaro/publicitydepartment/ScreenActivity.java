/*
 * Shows a full-screen splash image, then loads the article categories before opening the main
 * screen. A background thread waits one second and then messages a Handler created on the main
 * thread, so CategoryInfoTask is started on the UI thread, as AsyncTask requires. The task fetches
 * and parses the category list off the UI thread. On success, onPostExecute stores the list in the
 * shared CategoryInfo holder and opens MainActivity; in every case the splash activity finishes.
 */
package com.dralaro.publicitydepartment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dralaro.cai_lib.https.Cai_HttpClient;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.publicitydepartment.values.Category;
import com.dralaro.publicitydepartment.values.CategoryInfo;
import com.dralaro.publicitydepartment.values.Values;

import java.util.List;

import org.json.JSONObject;

public class ScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.screen);
		setContentView(imageView);
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				new CategoryInfoTask().execute();
			}

		};
		// The message is sent from the finally block, so the load still starts if the sleep is
		// interrupted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(new Message());
				}
			}
		}).start();
	}

	private class CategoryInfoTask extends AsyncTask<Void, Void, List<Category>> {

		@Override
		protected List<Category> doInBackground(Void... params) {
			String mUrl = Values.CATEGORY;
			Mlog.d(mUrl);
			String result = new Cai_HttpClient().getResult(mUrl, Cai_HttpClient.CAI_GET, null);
			Mlog.d(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Null is returned when "result" is absent, when the flag is non-zero, or when
				// parsing throws. An empty category list is non-null, so it still counts as
				// success.
				if (!jsonObject.isNull("result")) {
					int flag = jsonObject.getInt("result");
					if (flag == 0) {
						Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
						return mGson.fromJson(jsonObject.getString("categories"), new TypeToken<List<Category>>() {}.getType());
					} else {
						final String error = jsonObject.getString("errorMessage");
						// Toasts have to be shown from the UI thread
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Category> result) {
			super.onPostExecute(result);
			// The list is stored before MainActivity starts, so the categories are already in
			// CategoryInfo when it opens.
			if (result != null) {
				CategoryInfo.getCategoryInfo().setCategories(result);
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), R.string.str_noinfo, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
