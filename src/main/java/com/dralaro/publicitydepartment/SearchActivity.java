/*
 * Searches articles page by page and shows them in an endless-scrolling list. A search click
 * clears the list, resets the paging state, cancels any running task and starts ArticleInfoTask
 * for page 1. Each task appends up to ten results to articlesInfos. While more results remain, it
 * also adds a placeholder row flagged with setTag(true). The scroll listener loads the next page
 * when the user reaches that row. SearchAdapter draws the placeholder as a progress view and every
 * other row as a title and brief that opens DetailActivity.
 */
package com.dralaro.publicitydepartment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dralaro.cai_lib.activity.CommonActivity;
import com.dralaro.cai_lib.https.Cai_HttpClient;
import com.dralaro.cai_lib.https.Cai_HttpParams;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.publicitydepartment.values.Articles;
import com.dralaro.publicitydepartment.values.Values;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends CommonActivity {

	/**
	 * Next page to request. It only advances after a non-empty page that does not yet reach the
	 * server's total.
	 */
	private int page = 1;
	private List<Articles> articlesInfos;
	private SearchAdapter adapter;
	private Context context;
	/**
	 * fAdd is true only while a placeholder row is shown and no page load is pending. onScroll
	 * clears it before starting a task, so repeated scroll callbacks start just one load.
	 */
	private boolean isAll, fAdd;
	private EditText et_search;
	private ImageView bn_back;
	private Button bn_search;
	private ListView lv_search;
	private View progress;
	private ProgressBar progressBar;
	private TextView tisi;
	private String q;
	private ArticleInfoTask task;

	@Override
	public int layoutResID() {
		return R.layout.activity_search;
	}

	@Override
	public void init() {
		context = this;
		articlesInfos = new ArrayList<Articles>();
		adapter = new SearchAdapter(context);
		lv_search.setAdapter(adapter);

		lv_search.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once the last rows are on screen. For example, with 11 rows (10 articles
				// plus the placeholder) and 5 visible, it fires when the first visible index
				// reaches 6.
				if (fAdd && firstVisibleItem >= (totalItemCount - visibleItemCount)) {
					fAdd = false;
					// Uses the query of the most recent search.
					task = new ArticleInfoTask(q);
					task.execute();
				}
			}
		});
	}

	@Override
	public void findView() {
		bn_back = (ImageView) findViewById(R.id.bn_back);
		bn_search = (Button) findViewById(R.id.bn_search);
		et_search = (EditText) findViewById(R.id.et_search);
		lv_search = (ListView) findViewById(R.id.lv_search);
		bn_back.setOnClickListener(this);
		bn_search.setOnClickListener(this);
		progress = findViewById(R.id.progress);
		tisi = (TextView) findViewById(R.id.tv_tisi);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_search:
			 q = et_search.getText().toString();
			// Only a completely empty field is rejected; whitespace is sent as a query.
			if (q.equals("")) {
				Toast.makeText(context, R.string.str_nosearch, Toast.LENGTH_SHORT).show();
			} else {
				articlesInfos.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				isAll = false;
				// Clearing fAdd stops the scroll listener from loading more rows for the old query
				// during the new search.
				fAdd = false;
				collapseSoftInputMethod();
				progress.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				tisi.setText(R.string.str_loading);
				// A cancelled AsyncTask skips onPostExecute, so a slower earlier search cannot add
				// its rows to the new list.
				if (task != null) {
					task.cancel(true);
				}
				task = new ArticleInfoTask(q);
				task.execute();
			}
			break;
		case R.id.bn_back:
			finish();
			break;
		}
	}

	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Shows the keyboard and then hides it, using the search field's window token.
		imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
	}

	private class ArticleInfoTask extends AsyncTask<Void, Void, List<Articles>> {

		/**
		 * Total match count reported by the server, read in onPostExecute to decide whether paging
		 * is complete.
		 */
		private int total = 0;
		private String q;

		public ArticleInfoTask(String q) {
			this.q = q;
		}

		@Override
		protected List<Articles> doInBackground(Void... params) {
			// The outer page field is read here at run time, not captured when the task is
			// created.
			String mUrl = Values.SEARCH_ARTICLES;
			Cai_HttpParams httpParams = new Cai_HttpParams();
			httpParams.setPage(page + "");
			httpParams.setCount("10");
			httpParams.setQ(q);
			Mlog.d(mUrl + httpParams.getParams());
			String result = new Cai_HttpClient().getResult(mUrl, Cai_HttpClient.CAI_GET, httpParams);
			Mlog.d(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!jsonObject.isNull("result")) {
					int flag = jsonObject.getInt("result");
					if (flag == 0) {
						total = jsonObject.getInt("total");
						Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
						return mGson.fromJson(jsonObject.getString("articles"), new TypeToken<List<Articles>>() {
						}.getType());
					} else {
						Mlog.d(jsonObject.getString("errorMessage"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Articles> result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.size() != 0) {
					progress.setVisibility(View.GONE);
					// drop the trailing "loading more" placeholder
					if (articlesInfos.size() != 0) {
						articlesInfos.remove(articlesInfos.size() - 1);
					}
					articlesInfos.addAll(result);
					// Example with a total of 23: page 1 gives 10 rows plus a placeholder and page
					// becomes 2; page 2 gives 20 plus a placeholder; page 3 brings 23, so isAll is
					// set and no placeholder is added.
					if (total == articlesInfos.size()) {
						isAll = true;
					}
					if (!isAll) {
						fAdd = true;
						Articles loadMoreRow = new Articles();
						loadMoreRow.setTag(true);
						articlesInfos.add(loadMoreRow);
						page++;
					}
					adapter.notifyDataSetChanged();
				}else {
					// The progress area stays visible, with the spinner hidden and the no-data
					// text shown.
					progressBar.setVisibility(View.GONE);
					tisi.setText(R.string.str_noData);
				}
			} else {
				// Null means a network, parse or server-flag failure, not an empty result.
				progressBar.setVisibility(View.GONE);
				tisi.setText(R.string.str_noinfo);
				Toast.makeText(context, R.string.str_noinfo, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class SearchAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public SearchAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			// The count includes the placeholder row, so the list shows it as a real row.
			return articlesInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Progress views are created without a tag, so only real article rows are reused
			// through their holder.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_item, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			}
			// The placeholder row gets a fresh progress view, and the prepared convertView is not
			// used for it.
			if (articlesInfos.get(position).isTag()) {
				return inflater.inflate(R.layout.item_progress, null);
			} else {
				holder.tv_title.setText(articlesInfos.get(position).getTitle());
				holder.tv_content.setText(articlesInfos.get(position).getBrief());
				// The handler reads the row's content URL when it is clicked and passes it to
				// DetailActivity under TAG_URL.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, DetailActivity.class);
						intent.putExtra(DetailActivity.TAG_URL, articlesInfos.get(position).getContentUrl());
						context.startActivity(intent);
					}
				});
				return convertView;
			}
		}

		/**
		 * Caches the two text views of an article row so a reused row skips findViewById.
		 */
		class ViewHolder {
			TextView tv_title;
			TextView tv_content;
		}
	}
}
