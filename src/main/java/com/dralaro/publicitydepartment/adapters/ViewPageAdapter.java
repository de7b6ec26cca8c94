/*
 * Pages of a news pager, one fragment per category in the given ViewPageInfo list, each showing
 * that category's banners and a paged article list. Each MyPageFragment fetches banners and the
 * first article page when its view is created, and pull-to-refresh repeats both from page one.
 * Article pages of ten are appended to the infos list that TextTypeAdapter renders; while more
 * remain, a flagged placeholder row sits at the end, and scrolling to it loads the next page.
 * fAdd, page, isAll and isRefresh carry this paging state between the scroll listener and
 * ArticleInfoTask.
 */
package com.dralaro.publicitydepartment.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dralaro.cai_lib.https.Cai_HttpClient;
import com.dralaro.cai_lib.https.Cai_HttpParams;
import com.dralaro.cai_lib.object.Banners;
import com.dralaro.cai_lib.tolls.CCM_DateTime;
import com.dralaro.cai_lib.tolls.Mlog;
import com.dralaro.cai_lib.views.XListView;
import com.dralaro.publicitydepartment.R;
import com.dralaro.publicitydepartment.values.Articles;
import com.dralaro.publicitydepartment.values.Values;
import com.dralaro.publicitydepartment.values.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewPageAdapter extends FragmentStatePagerAdapter{
	private Context context;
	private List<ViewPageInfo> views;
	
	public ViewPageAdapter(FragmentManager fm,Context context,
			List<ViewPageInfo> views) {
		super(fm);
		this.context = context;
		this.views = views;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built for each request; its type and id travel in the arguments bundle
		// so they survive the state saving done by FragmentStatePagerAdapter.
		return new MyPageFragment(position,views.get(position).getType(),views.get(position).getId());
	}

	@Override
	public int getCount() {
		return views.size();
	}
	
	@SuppressLint("ValidFragment")
	public static class MyPageFragment extends Fragment {
		public static final String ARG_PAGE = "page_num", ARG_TYPE = "type",ARG_ID="id";
		private int currentType;
		private String currentId;
		private List<Articles> infos;
		private List<Banners> banners;
		private XListView lv_news;
		private boolean isRefresh;
		private int TestNum = 1;
		private TextTypeAdapter adapter;
		/**
		 * Set when a placeholder row is appended and cleared as the next load starts, so continued
		 * scrolling starts only one load per page.
		 */
		private boolean fAdd;
		/**
		 * Next article page to request; starts at 1 and advances only after a non-empty page that
		 * still leaves items outstanding.
		 */
		private int page = 1;
		private View progress,view;
		private TextView tisi;
		private ProgressBar progressBar;
		private boolean isAll;
		private Context context;
		
		/**
		 * Empty constructor for framework recreation; onCreate reads type and id from the restored
		 * arguments, not from fields.
		 */
		public MyPageFragment() {
		}
		
		public MyPageFragment(int pagerNum,int type,String id){
			Bundle args = new Bundle();
			args.putInt(ARG_PAGE, pagerNum);
			args.putInt(ARG_TYPE, type);
			args.putString(ARG_ID, id);
			setArguments(args);
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			context = getActivity();
			currentType = getArguments().getInt(ARG_TYPE);
			currentId = getArguments().getString(ARG_ID);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			view = inflater.inflate(R.layout.view_news, container,false);
			lv_news = (XListView) view.findViewById(R.id.xlv_news);
			// The XListView footer loading is disabled; paging is driven by the scroll listener
			// below instead.
			lv_news.setPullLoadEnable(false);
			
			progress = view.findViewById(R.id.progress);
			tisi = (TextView) view.findViewById(R.id.tv_tisi);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			
			infos = new ArrayList<Articles>();
			banners = new ArrayList<Banners>();
			adapter = new TextTypeAdapter(context,infos,banners);
			lv_news.setXListViewListener(new XListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					// Refresh restarts paging at page one and marks the next article result to
					// replace the list rather than extend it.
					page = 1;
					isAll = false;
					isRefresh = true;
					new BannerInfoTask().execute();
					new ArticleInfoTask().execute();
				}
				
				@Override
				public void onLoadMore() {
				}
			});
			lv_news.setAdapter(adapter);
			lv_news.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Holds once the last rows are on screen; for example, 12 items with 5 visible
					// trigger at first visible index 7.
					if(fAdd && firstVisibleItem >= totalItemCount - visibleItemCount){
						fAdd = false;
						new ArticleInfoTask().execute();
					}
				}
			});
			
				new BannerInfoTask().execute();
				new ArticleInfoTask().execute();
				
			return view;
		}
		/**
		 * 获取题图 
		 * */
		private class BannerInfoTask	extends AsyncTask<Void, Void, List<Banners>>{

			@Override
			protected List<Banners> doInBackground(Void... params) {
				String mUrl = Values.BANNER(currentId);
				Cai_HttpParams httpParams = new Cai_HttpParams();
				httpParams.setPage("1");
				// Only the first four banners are requested.
				httpParams.setCount("4");
				
				Mlog.d("题图参数"+mUrl+httpParams.getParams());
				String result = new Cai_HttpClient().getResult(mUrl, Cai_HttpClient.CAI_GET, httpParams);
				Mlog.d("题图返回"+result);
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						int code = object.getInt("result");
						if(code == 0){
							// Dates in the JSON are parsed with this pattern; a nonzero result
							// code or any exception yields null, which onPostExecute reports as no
							// info.
							Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
							return  mGson.fromJson(object.getString("banners"), new TypeToken<List<Banners>>(){}.getType());
						}else
							Mlog.d(object.getString("errorMessage"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<Banners> result) {
				super.onPostExecute(result);
				if(result != null){
					banners.clear();
					banners.addAll(result);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(context, R.string.str_noinfo, Toast.LENGTH_SHORT).show();
				}
			}
			
		}
		/**
		 * 获取新闻列表 
		 * */
		private class ArticleInfoTask extends AsyncTask<Void, Void, List<Articles>>{
			private int total;
			@Override
			protected List<Articles> doInBackground(Void... params) {
				String mUrl = Values.ARTICLE_CATEGORY(currentId);
				Cai_HttpParams httpParams = new Cai_HttpParams();
				httpParams.setPage(page+"");
				httpParams.setCount("10");
				
				Mlog.d("列表"+mUrl+httpParams.getParams());
				String result = new Cai_HttpClient().getResult(mUrl, Cai_HttpClient.CAI_GET, httpParams);
				Mlog.d("列表"+result);
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						int code = object.getInt("result");
						if(code == 0){
							// The server's article count for the category, compared later with the
							// list size to detect the last page.
							total = object.getInt("total");
							Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
							return  mGson.fromJson(object.getString("articles"), new TypeToken<List<Articles>>(){}.getType());
						}else{
							final String error = object.getString("errorMessage");
							// Toasts have to be shown from the UI thread
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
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
			protected void onPostExecute(List<Articles> result) {
				super.onPostExecute(result);
				if(result!= null){
					if(result.size()!= 0){
						progress.setVisibility(View.GONE);
						if(isRefresh){
							infos.clear();
						isRefresh = false;
					}
					if(infos.size() != 0)
						infos.remove(infos.size()-1);
					infos.addAll(result);
					// The check runs before a placeholder is added; for example, with total 25 the
					// pages bring the list to 10, 20 and then 25, and only the third sets isAll
					// and gets no placeholder.
					if(total == infos.size()){
						isAll = true;
					}
					if(!isAll){
						fAdd = true;
						Articles loadMoreRow = new Articles();
						loadMoreRow.setTag(true);
						infos.add(loadMoreRow);
						page++;
					}
					adapter.notifyDataSetChanged();
				}else{
					// An empty page shows the no-data hint, while a null result from a failed
					// request shows the no-info hint and a toast.
					progressBar.setVisibility(View.GONE);
					tisi.setText(R.string.str_noData);
				}
				}else{
					progressBar.setVisibility(View.GONE);
					tisi.setText(R.string.str_noinfo);
					Toast.makeText(context, R.string.str_noinfo, Toast.LENGTH_SHORT).show();
				}
				// Runs for every outcome, so the refresh header always stops and the refresh time
				// is stamped.
				onLoad(lv_news);
			}
		}
		

		private void onLoad(XListView lv_news) {
			lv_news.stopRefresh();
			lv_news.stopLoadMore();
			lv_news.setRefreshTime(new CCM_DateTime().Datetime());
		}
	}

}
